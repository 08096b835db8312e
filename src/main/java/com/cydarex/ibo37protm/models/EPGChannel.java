/*
 * A live channel that Realm persists, built either by Gson from get_live_streams, which matches
 * fields such as stream_icon by name, or by FetchChannelsTask from playlist items.
 */
package com.cydarex.ibo37protm.models;

import io.realm.RealmObject;

/**
 * A stored live channel.
 */
public class EPGChannel extends RealmObject {

    private String name;
    private String stream_icon;
    private String category_name;
    private String url;
    /**
     * Both flags start false, and FetchChannelsTask leaves them that way.
     */
    private boolean is_favorite;
    private boolean is_locked;

    public String getName() {
        return name;
    }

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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }
}
