/*
 * Host helpers shared by the tests and the -Dlink runner. They build an ACTION_VIEW intent for a
 * link, start HomeActivity on it and wait until background loading and main-thread work are done.
 * They then read back the stored categories and channel rows.
 */
package com.cydarex.ibo37protm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.cydarex.ibo37protm.apps.HomeActivity;
import com.cydarex.ibo37protm.models.CategoryModel;
import com.cydarex.ibo37protm.models.EPGChannel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The README's example, with Robolectric as the host: starts the launcher on the link given as
 * -Dlink the way a device would, lets the loading run to its end and prints what the app stored.
 * The tests use the same host code.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchLink {

    /**
     * Uri.parse accepts a string without a scheme, so a malformed link still reaches the activity
     * for it to reject.
     */
    public static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    public static HomeActivity launch(String link) throws InterruptedException {
        // setup() takes the activity through create, start and resume before finish waits for its
        // loading.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, view(link)).setup().get();
        finish();
        return activity;
    }

    // Runs the main looper until no background task runs and nothing waits on the main thread.
    public static void finish() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // This is a 20-second cap: if work is still pending then, the loop returns quietly and the
        // callers see whatever was stored so far.
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping gives the pool's threads time to finish and post their results to the main
            // looper before the next check.
            Thread.sleep(20);
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
    }

    public static List<String> categoryNames(String key) {
        // A key that was never written reads as "[]", which gives an empty list.
        String json = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, "[]");
        List<String> names = new ArrayList<>();
        for (CategoryModel category : new Gson().fromJson(json, CategoryModel[].class))
            names.add(category.getName());
        return names;
    }

    public static List<String> channels(HomeActivity activity) {
        List<String> channels = new ArrayList<>();
        // Every EPGChannel row in the activity's realm is listed as "name [category]", so an empty
        // category prints as "Misc One []".
        for (EPGChannel channel : activity.realm.where(EPGChannel.class).findAll())
            channels.add(channel.getName() + " [" + channel.getCategory_name() + "]");
        return channels;
    }

    @Test
    public void run() throws InterruptedException {
        // Prints the three category lists and the channels, so a link's result can be read without
        // assertions.
        HomeActivity activity = launch(System.getProperty("link"));
        System.out.println("Live categories: " + categoryNames("live_category"));
        System.out.println("VOD categories: " + categoryNames("vod_category"));
        System.out.println("Series categories: " + categoryNames("series_category"));
        System.out.println("Channels: " + channels(activity));
    }
}
