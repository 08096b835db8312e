/*
 * Parses an M3U stream line by line as UTF-8: parse holds at most one pending item from parseInfo
 * and completes it with the next URL line. The caller owns the stream and closes it.
 */
package iptv.m3u.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an extended M3U playlist: each #EXTINF line and the URL line after it make one item;
 * other lines are skipped.
 */
public class M3UParser {

    /**
     * Captures key="value" pairs, with keys made of word characters and hyphens and values without
     * quotes.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    public static List<M3UItem> parse(InputStream stream) throws IOException {
        List<M3UItem> items = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        M3UItem item = null;
        String line;
        while ((line = reader.readLine()) != null) {
            // Trimming lets indented lines and lines with trailing spaces match.
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                // A new #EXTINF line before any URL replaces the pending item, so the earlier
                // entry is dropped.
                item = parseInfo(line);
            } else if (item != null && !line.isEmpty() && !line.startsWith("#")) {
                // Other # lines leave the pending item in place, so option lines between #EXTINF
                // and its URL are skipped over.
                item.streamURL = line;
                items.add(item);
                item = null;
            }
        }
        return items;
    }

    // #EXTINF:-1 tvg-logo="..." group-title="...",Name: the name follows the comma after the
    // last attribute.
    private static M3UItem parseInfo(String line) {
        M3UItem item = new M3UItem();
        Matcher matcher = ATTRIBUTE.matcher(line);
        while (matcher.find()) {
            // A later duplicate attribute overwrites an earlier one, and other attributes are
            // ignored.
            if (matcher.group(1).equals("group-title"))
                item.groupTitle = matcher.group(2);
            else if (matcher.group(1).equals("tvg-logo"))
                item.logoURL = matcher.group(2);
        }
        // For #EXTINF:-1 tvg-logo="a" group-title="b",My Show the last quote is the one after b,
        // the comma follows it, and the name is "My Show"; with no quotes the search starts at 0.
        int comma = line.indexOf(',', line.lastIndexOf('"') + 1);
        item.channelName = comma < 0 ? "" : line.substring(comma + 1).trim();
        return item;
    }
}
