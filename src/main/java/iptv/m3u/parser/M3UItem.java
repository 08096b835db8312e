/*
 * Package-private fields let M3UParser fill them directly; groupTitle and logoURL stay null when
 * their attribute is absent, and channelName is empty when no name follows.
 */
package iptv.m3u.parser;

/**
 * One playlist entry: the name and attributes of its #EXTINF line and the URL that follows it.
 */
public class M3UItem {

    String channelName;
    String groupTitle;
    String logoURL;
    String streamURL;

    public String getChannelName() {
        return channelName;
    }

    // The group-title attribute.
    public String getGroupTitle() {
        return groupTitle;
    }

    // The tvg-logo attribute.
    public String getLogoURL() {
        return logoURL;
    }

    public String getStreamURL() {
        return streamURL;
    }
}
