/*
 * Background task that maps LTVApp's series items to EpisodeModel rows, naming each episode's
 * series from its title.
 */
package com.cydarex.ibo37protm.net;

import com.cydarex.ibo37protm.apps.LTVApp;
import com.cydarex.ibo37protm.models.EpisodeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import iptv.m3u.parser.M3UItem;

/**
 * Turns the playlist's series items into episode rows; a title such as "Name S01 E02" gives the
 * series name "Name".
 */
public class FetchEpisodeTask extends NetworkTask<Void, Void, List<EpisodeModel>> {

    /**
     * Matches S or s, then digits, optional spaces, E or e and digits, so S01E02, s1 e2 and S01
     * E02 all count.
     */
    private static final Pattern SEASON_EPISODE = Pattern.compile("[Ss]\\d+\\s*[Ee]\\d+");

    @Override
    protected List<EpisodeModel> doNetworkAction() {
        List<EpisodeModel> episodes = new ArrayList<>();
        for (M3UItem item : LTVApp.getInstance().getM3USeriesItems()) {
            EpisodeModel episode = new EpisodeModel();
            String title = item.getChannelName();
            Matcher marker = SEASON_EPISODE.matcher(title);
            episode.setName(title);
            // For "Name S01 E02" find() stops at index 5, substring gives "Name " and trim gives
            // "Name"; a title that opens with the marker gives an empty name, and one with no
            // marker gives null.
            episode.setSeries_name(marker.find() ? title.substring(0, marker.start()).trim() : null);
            episode.setCategory_name(item.getGroupTitle());
            episode.setStream_icon(item.getLogoURL());
            episode.setUrl(item.getStreamURL());
            episodes.add(episode);
        }
        return episodes;
    }
}
