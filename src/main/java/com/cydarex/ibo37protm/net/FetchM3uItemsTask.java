/*
 * Background task that opens the link over HTTP, parses the body with M3UParser and reports any
 * failure through NetworkTask's listeners.
 */
package com.cydarex.ibo37protm.net;

import android.accounts.NetworkErrorException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import iptv.m3u.parser.M3UItem;
import iptv.m3u.parser.M3UParser;

/**
 * Downloads a playlist link and parses it into M3UItems.
 */
public class FetchM3uItemsTask extends NetworkTask<Void, Void, List<M3UItem>> {

    private final String link;
    private final String userAgent;

    // userAgent is sent as the User-Agent header; null keeps the default one.
    public FetchM3uItemsTask(String link, String userAgent) {
        this.link = link;
        this.userAgent = userAgent;
    }

    @Override
    protected List<M3UItem> doNetworkAction() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        if (userAgent != null)
            connection.setRequestProperty("User-Agent", userAgent);
        InputStream stream;
        try {
            // Only a failure here becomes NetworkErrorException and reaches onNetworkUnavailable;
            // HttpURLConnection also throws IOException here for HTTP error statuses.
            stream = connection.getInputStream();
        } catch (IOException e) {
            throw new NetworkErrorException(e);
        }
        try {
            // Parse errors, like a malformed URL above, propagate unwrapped and reach the generic
            // listener instead.
            return M3UParser.parse(stream);
        } finally {
            // Runs even when parsing throws, releasing both the stream and the connection.
            stream.close();
            connection.disconnect();
        }
    }
}
