/*
 * It has no constructor or setters here, so Gson fills it from the JSON stored under resume_model,
 * and absent numbers read as 0.
 */
package com.cydarex.ibo37protm.models;

/**
 * A saved movie watch state: its progress and last position.
 */
public class ResumeModel {

    private String name;
    private int pro;
    private long last_position;

    public String getName() {
        return name;
    }

    public int getPro() {
        return pro;
    }

    public long getLast_position() {
        return last_position;
    }
}
