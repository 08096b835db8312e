/*
 * A series row that Realm persists, filled by Gson from get_series; unlike EpisodeModel it has no
 * url field.
 */
package com.cydarex.ibo37protm.models;

import io.realm.RealmObject;

/**
 * A stored series, built from its episodes, with the watch state restored from the saved rows.
 */
public class SeriesModel extends RealmObject {

    private String name;
    private String stream_icon;
    private String category_name;
    /**
     * All four watch fields stay false or 0 until their setters run; season_pos and episode_pos
     * share their names with ResumeSeriesModel's fields.
     */
    private boolean is_favorite;
    private boolean is_recent;
    private int season_pos;
    private int episode_pos;

    public void setName(String name) {
        this.name = name;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public void setSeason_pos(int season_pos) {
        this.season_pos = season_pos;
    }

    public void setEpisode_pos(int episode_pos) {
        this.episode_pos = episode_pos;
    }
}
