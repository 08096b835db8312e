/*
 * Background task that maps each live playlist item held by LTVApp to an unsaved EPGChannel,
 * carrying the name, group, logo and stream URL across.
 */
package com.cydarex.ibo37protm.net;

import com.cydarex.ibo37protm.apps.LTVApp;
import com.cydarex.ibo37protm.models.EPGChannel;

import java.util.ArrayList;
import java.util.List;

import iptv.m3u.parser.M3UItem;

/**
 * Turns the playlist's live items into channel rows.
 */
public class FetchChannelsTask extends NetworkTask<Void, Void, List<EPGChannel>> {

    @Override
    protected List<EPGChannel> doNetworkAction() {
        List<EPGChannel> channels = new ArrayList<>();
        // The list is read when the task runs, so it must already hold the parsed items; an empty
        // list gives an empty result.
        for (M3UItem item : LTVApp.getInstance().getM3UChannelsItems()) {
            EPGChannel channel = new EPGChannel();
            channel.setName(item.getChannelName());
            channel.setCategory_name(item.getGroupTitle());
            channel.setStream_icon(item.getLogoURL());
            channel.setUrl(item.getStreamURL());
            channels.add(channel);
        }
        return channels;
    }
}
