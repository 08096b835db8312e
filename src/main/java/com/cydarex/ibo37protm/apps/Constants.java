/*
 * Shared static state: the adult category id lists and the server clock offset, which
 * setServerTimeOffset derives from the server's two clock readings.
 */
package com.cydarex.ibo37protm.apps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Constants {

    // Ids of the adult categories, to be hidden behind the lock.
    public static List<String> xxx_live_categories = new ArrayList<>();
    public static List<String> xxx_vod_categories = new ArrayList<>();

    // Milliseconds between the server's wall clock and this device's, for times the server gives
    // in its own zone.
    public static long serverTimeOffset = 0;

    /**
     * timestamp_now is the server's epoch time in seconds, time_now its wall clock
     * ("yyyy-MM-dd HH:mm:ss"); read as local time, their difference is the offset.
     */
    public static void setServerTimeOffset(long timestamp_now, String time_now) {
        try {
            // Locale.US fixes how the digits parse, and the text is read in the device's zone; if
            // it yields 3,600,000 ms more than timestamp_now times 1000, the offset is 3,600,000.
            long wall_clock = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time_now).getTime();
            serverTimeOffset = wall_clock - timestamp_now * 1000L;
        } catch (ParseException e) {
            // A wall clock that does not match the pattern leaves no offset at all.
            serverTimeOffset = 0;
        }
    }
}
