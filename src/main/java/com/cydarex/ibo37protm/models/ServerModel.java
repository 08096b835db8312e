/*
 * Gson fills both fields from the timestamp_now and time_now keys; missing keys read as 0 and
 * null.
 */
package com.cydarex.ibo37protm.models;

/**
 * The server part of the login answer: its epoch time in seconds and its wall clock.
 */
public class ServerModel {

    private long timestamp_now;
    private String time_now;

    public long getTimestamp_now() {
        return timestamp_now;
    }

    public String getTime_now() {
        return time_now;
    }
}
