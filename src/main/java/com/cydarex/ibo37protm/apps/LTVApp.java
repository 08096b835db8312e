/*
 * Process-wide application object: onCreate publishes it through getInstance and hands its context
 * to BoxBRtheme. The three lists carry parsed playlist items from whoever sets them to the fetch
 * tasks that read them.
 */
package com.cydarex.ibo37protm.apps;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import bx.BoxBRtheme;
import iptv.m3u.parser.M3UItem;

/**
 * The application: holds the playlist's items, split by media type, for the fetch tasks.
 */
public class LTVApp extends Application {

    /**
     * Null until onCreate runs.
     */
    private static LTVApp instance;

    /**
     * Getters hand out this list itself and setters swap the reference, so callers share one list
     * rather than copies.
     */
    private List<M3UItem> m3UChannelsItems = new ArrayList<>();
    private List<M3UItem> m3UVideosItems = new ArrayList<>();
    private List<M3UItem> m3USeriesItems = new ArrayList<>();

    public static LTVApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so the fetch tasks can rely on
        // getInstance not being null.
        instance = this;
        // bx.Prefs reads the theme preference through this context.
        BoxBRtheme.context = this;
    }

    public List<M3UItem> getM3UChannelsItems() {
        return m3UChannelsItems;
    }

    public void setM3UChannelsItems(List<M3UItem> m3UChannelsItems) {
        this.m3UChannelsItems = m3UChannelsItems;
    }

    public List<M3UItem> getM3UVideosItems() {
        return m3UVideosItems;
    }

    public void setM3UVideosItems(List<M3UItem> m3UVideosItems) {
        this.m3UVideosItems = m3UVideosItems;
    }

    public List<M3UItem> getM3USeriesItems() {
        return m3USeriesItems;
    }

    public void setM3USeriesItems(List<M3UItem> m3USeriesItems) {
        this.m3USeriesItems = m3USeriesItems;
    }
}
