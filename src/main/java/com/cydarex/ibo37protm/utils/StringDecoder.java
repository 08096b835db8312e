/*
 * decode ignores key and returns text unchanged, so its output always equals its input.
 */
package com.cydarex.ibo37protm.utils;

/**
 * The app's hidden strings ("ScKit-..." with their key). They stay hidden: decode hands the text
 * back as it is, so every caller gets the same hidden text for the same call.
 */
public class StringDecoder {

    public static String decode(String text, String key) {
        return text;
    }
}
