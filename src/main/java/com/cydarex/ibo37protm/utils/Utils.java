/*
 * Derives a stable id from a link by turning its UTF-8 bytes into a name-based, MD5-derived
 * version 3 UUID, printed as 36 characters.
 */
package com.cydarex.ibo37protm.utils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Utils {

    // One id per account link: the same link always gives the same id.
    public static String getUserId(String link) {
        return UUID.nameUUIDFromBytes(link.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
