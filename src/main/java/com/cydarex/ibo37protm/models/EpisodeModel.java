/*
 * An episode row that Realm persists; FetchEpisodeTask fills it from a playlist item and takes
 * series_name from the title text before its season-episode marker.
 */
package com.cydarex.ibo37protm.models;

import io.realm.RealmObject;

/**
 * A stored episode; series_name groups it under its series.
 */
public class EpisodeModel extends RealmObject {

    /**
     * The full title, marker included.
     */
    private String name;
    /**
     * Null when the title has no marker such as S01E02.
     */
    private String series_name;
    private String stream_icon;
    private String category_name;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getStream_icon() {
        return stream_icon;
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

    public void setUrl(String url) {
        this.url = url;
    }
}
