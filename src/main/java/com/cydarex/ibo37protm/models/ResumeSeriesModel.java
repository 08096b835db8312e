/*
 * Gson fills it from the JSON under recent_series_names; absent positions read as 0, and name
 * identifies the series.
 */
package com.cydarex.ibo37protm.models;

/**
 * A saved series watch state: the season and episode reached.
 */
public class ResumeSeriesModel {

    private String name;
    private int season_pos;
    private int episode_pos;

    public String getName() {
        return name;
    }

    public int getSeason_pos() {
        return season_pos;
    }

    public int getEpisode_pos() {
        return episode_pos;
    }
}
