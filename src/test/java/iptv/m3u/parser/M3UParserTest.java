/*
 * Feeds M3UParser a small playlist from memory and checks the items it returns and their
 * attributes.
 */
package iptv.m3u.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class M3UParserTest {

    @Test
    public void readsEachEntryAndSkipsOtherLines() throws Exception {
        // Traced through: the blank line, the URL with no #EXTINF before it and the #EXTVLCOPT
        // line yield no items, so only News One and Plain come out. The comma inside the quoted
        // group-title does not end the attributes.
        String playlist = "#EXTM3U\n"
                + "#EXTINF:-1 tvg-id=\"n1\" tvg-logo=\"http://logo/n1.png\" group-title=\"News, World\",News One\n"
                + "\n"
                + "http://host/1.ts\n"
                + "http://host/no-entry.ts\n"
                + "#EXTINF:-1,Plain\n"
                + "#EXTVLCOPT:http-user-agent=x\n"
                + "http://host/2.ts\n";
        List<M3UItem> items = M3UParser.parse(new ByteArrayInputStream(playlist.getBytes(StandardCharsets.UTF_8)));

        assertEquals(2, items.size());
        assertEquals("News One", items.get(0).getChannelName());
        assertEquals("News, World", items.get(0).getGroupTitle());
        assertEquals("http://logo/n1.png", items.get(0).getLogoURL());
        assertEquals("http://host/1.ts", items.get(0).getStreamURL());
        assertEquals("Plain", items.get(1).getChannelName());
        // An entry with no group-title gives null, not an empty string.
        assertNull(items.get(1).getGroupTitle());
        assertEquals("http://host/2.ts", items.get(1).getStreamURL());
    }
}
