/*
 * A movie row that Realm persists, filled either by Gson from get_vod_streams or by
 * FetchVideosTask from a playlist item.
 */
package com.cydarex.ibo37protm.models;

import io.realm.RealmObject;

/**
 * A stored movie, with the watch state restored from the saved resume rows.
 */
public class MovieModel extends RealmObject {

    private String name;
    private String stream_icon;
    private String category_name;
    private String url;
    /**
     * FetchVideosTask sets none of is_favorite, is_recent, pro or time, so they stay false and 0
     * until their setters run.
     */
    private boolean is_favorite;
    private boolean is_recent;
    private int pro;
    private long time;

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

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
