/*
 * Robolectric tests that drive HomeActivity with playlist links and check what it stores. Before
 * each test a PlaylistServer serves the playlists file on a free local port, and it is stopped
 * after. Each test starts the activity through LaunchLink.launch, which waits for the background
 * load to end. It then reads the stored EPGChannel rows, the live_category JSON and
 * last_playlist_date in the default SharedPreferences, and the latest toast.
 */
package com.cydarex.ibo37protm;

import static com.cydarex.ibo37protm.LaunchLink.categoryNames;
import static com.cydarex.ibo37protm.LaunchLink.channels;
import static com.cydarex.ibo37protm.LaunchLink.launch;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cydarex.ibo37protm.apps.BaseActivity;
import com.cydarex.ibo37protm.apps.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Collections;

import provider.PlaylistServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HttpServer server;
    private String provider;

    @Before
    public void startProvider() throws Exception {
        // Port 0 makes the OS choose a free port, and the provider URL is then built from the port
        // actually bound.
        server = PlaylistServer.start(0, PlaylistServer.PLAYLISTS);
        provider = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopProvider() {
        server.stop(0);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startsOnTheHomeLayout() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.home));
    }

    @Test
    public void loadsAPlaylistLinkWithItsCategories() throws Exception {
        HomeActivity activity = launch(provider + "/alice/secret1.m3u");
        assertEquals(asList("News One [News]", "News Two [News]", "Sports One [Sports]"), channels(activity));
        // The five fixed entries come first, followed by one entry per group found in the
        // channels.
        assertEquals(asList("Add Group", "Recently Viewed", "All", "Favorites", "Locked", "News", "Sports"), categoryNames("live_category"));
        // The date is only written by a successful load; the failure tests below expect it to stay
        // at 0, the default read here.
        assertTrue(prefs().getLong("last_playlist_date", 0) > 0);
    }

    @Test
    public void aChannelWithNoGroupGetsAnEmptyCategory() throws Exception {
        HomeActivity activity = launch(provider + "/carol/secret3.m3u");
        assertEquals(asList("Misc One []", "Music One [Music]"), channels(activity));
        // The group-less channel's empty category name also shows up as a live category of its
        // own.
        assertEquals(asList("Add Group", "Recently Viewed", "All", "Favorites", "Locked", "", "Music"), categoryNames("live_category"));
    }

    @Test
    public void anEmptyPlaylistOrAnUnreachableServerShowsUserIncorrect() throws Exception {
        // Binding port 0 and closing the socket leaves a port that nothing listens on, so fetching
        // this link fails to connect.
        ServerSocket socket = new ServerSocket(0);
        String unreachable = "http://127.0.0.1:" + socket.getLocalPort() + "/alice/secret1.m3u";
        socket.close();
        // A reachable server with an unknown account returns an empty playlist, and both cases
        // must give the same toast, no rows and no stored date.
        for (String link : asList(provider + "/nobody/none.m3u", unreachable)) {
            // The toast is reset so the latest toast belongs to this link, and the link serves as
            // the assertion message to tell the two cases apart.
            ShadowToast.reset();
            HomeActivity activity = launch(link);
            assertEquals(link, "Incorrect username or password", ShadowToast.getTextOfLatestToast());
            assertEquals(link, Collections.emptyList(), channels(activity));
            assertEquals(link, 0, prefs().getLong("last_playlist_date", 0));
        }
    }

    @Test
    public void anXUILinkLoadsThroughThePlaylist() throws Exception {
        HomeActivity activity = launch(provider + "/playlist/bob/secret2/m3u_plus");
        assertEquals(asList("Kids One [Kids]"), channels(activity));
        // The same account again keeps its rows while the provider is away.
        server.stop(0);
        activity = launch(provider + "/playlist/bob/secret2/m3u_plus");
        assertEquals(asList("Kids One [Kids]"), channels(activity));
    }

    @Test
    public void anAccountOrXUILinkThatIsNoURLShowsTheAlert() throws Exception {
        for (String link : asList("127.0.0.1/get.php?username=alice&password=secret1", "127.0.0.1/playlist/bob/secret2/m3u_plus")) {
            ShadowToast.reset();
            HomeActivity activity = launch(link);
            assertEquals(link, "Please enter a correct playlist link", ShadowToast.getTextOfLatestToast());
            assertEquals(link, Collections.emptyList(), channels(activity));
        }
    }

    @Test
    public void anotherAccountReplacesTheRows() throws Exception {
        launch(provider + "/alice/secret1.m3u");
        // Alice's load runs first, so her News and Sports rows and categories must be gone after
        // Bob's load.
        HomeActivity activity = launch(provider + "/bob/secret2.m3u");
        assertEquals(asList("Kids One [Kids]"), channels(activity));
        assertEquals(asList("Add Group", "Recently Viewed", "All", "Favorites", "Locked", "Kids"), categoryNames("live_category"));
    }

    @Test
    public void stoppingDuringTheFetchStoresNothing() throws Exception {
        // Only create() runs, not setup(), and the stop flag is set before LaunchLink.finish
        // drains the background work.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, LaunchLink.view(provider + "/alice/secret1.m3u")).create().get();
        activity.setStop(true);
        LaunchLink.finish();
        assertFalse(BaseActivity.isBusy());
        assertEquals(Collections.emptyList(), channels(activity));
        assertEquals(0, prefs().getLong("last_playlist_date", 0));
        // A further reload on the stopped activity must also leave the busy flag clear.
        activity.reloadM3UData(provider + "/alice/secret1.m3u", activity.wordModels);
        assertFalse(BaseActivity.isBusy());
    }
}
