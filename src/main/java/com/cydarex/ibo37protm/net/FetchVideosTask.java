/*
 * Background task that maps LTVApp's movie items to unsaved MovieModel rows with name, group, logo
 * and URL; the watch fields stay at their defaults.
 */
package com.cydarex.ibo37protm.net;

import com.cydarex.ibo37protm.apps.LTVApp;
import com.cydarex.ibo37protm.models.MovieModel;

import java.util.ArrayList;
import java.util.List;

import iptv.m3u.parser.M3UItem;

/**
 * Turns the playlist's movie items into movie rows.
 */
public class FetchVideosTask extends NetworkTask<Void, Void, List<MovieModel>> {

    @Override
    protected List<MovieModel> doNetworkAction() {
        List<MovieModel> movies = new ArrayList<>();
        // The list is read at run time, so it must already be set; an empty list gives an empty
        // result.
        for (M3UItem item : LTVApp.getInstance().getM3UVideosItems()) {
            MovieModel movie = new MovieModel();
            movie.setName(item.getChannelName());
            movie.setCategory_name(item.getGroupTitle());
            movie.setStream_icon(item.getLogoURL());
            movie.setUrl(item.getStreamURL());
            movies.add(movie);
        }
        return movies;
    }
}
