package com.cydarex.ibo37protm.apps;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cydarex.ibo37protm.helper.GetSharedInfo;
import com.cydarex.ibo37protm.helper.PreferenceHelper;
import com.cydarex.ibo37protm.models.CategoryModel;
import com.cydarex.ibo37protm.models.EPGChannel;
import com.cydarex.ibo37protm.models.EpisodeModel;
import com.cydarex.ibo37protm.models.LoginResponse;
import com.cydarex.ibo37protm.models.MovieModel;
import com.cydarex.ibo37protm.models.ResumeModel;
import com.cydarex.ibo37protm.models.ResumeSeriesModel;
import com.cydarex.ibo37protm.models.SeriesModel;
import com.cydarex.ibo37protm.models.WordModels;
import com.cydarex.ibo37protm.net.FetchChannelsTask;
import com.cydarex.ibo37protm.net.FetchEpisodeTask;
import com.cydarex.ibo37protm.net.FetchM3uItemsTask;
import com.cydarex.ibo37protm.net.FetchVideosTask;
import com.cydarex.ibo37protm.net.NetworkTask;
import com.cydarex.ibo37protm.remote.RetroClass;
import com.cydarex.ibo37protm.utils.StringDecoder;
import com.cydarex.ibo37protm.utils.Utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import iptv.m3u.parser.M3UItem;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses start a sync with goToLogin, goToXUILogin or reloadM3UData after onCreate, and learn
 * its result by overriding doNextTask, which is empty here.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Process-wide because it is static, so every instance of every subclass sees one flag;
     * setBusy and isBusy synchronize on the class.
     */
    public static boolean busy;
    /**
     * Opened in onCreate with the configuration built there; every cache read and transaction in
     * this class goes through it, so it is null until onCreate has run.
     */
    public Realm realm;
    /**
     * Each of goToLogin, goToXUILogin and reloadM3UData replaces this with a new PreferenceHelper
     * before using it; nothing in this class assigns it earlier.
     */
    public PreferenceHelper preferenceHelper;

    /**
     * Singleton that receives the M3U items after prepareData splits them into channel, movie and
     * series lists.
     */
    private final LTVApp model = LTVApp.getInstance();
    /**
     * Each task reference is kept so that a later fetch of the same kind can abort one that is
     * still running before replacing it.
     */
    private NetworkTask<Void, Void, List<EPGChannel>> fetchChannelsTask;
    private NetworkTask<Void, Void, List<MovieModel>> fetchVideosTask;
    private NetworkTask<Void, Void, List<EpisodeModel>> fetchEpisodesTask;
    private NetworkTask<Void, Void, List<M3UItem>> fetchM3uItemsTask;
    /**
     * Credentials parsed from the entered URL and sent with every API call; user_id comes from
     * Utils.getUserId and decides whether the cached data belongs to another account.
     */
    public String user, user_id, password;
    /**
     * Localized messages shown in toasts and used as names for the fixed categories; each entry
     * method replaces it with the caller's instance.
     */
    public WordModels wordModels = new WordModels();
    /**
     * Set through setStop; each callback checks it before starting the next step, so setting it
     * true lets the request in flight finish but starts no further step.
     */
    public boolean is_stop = false;
    /**
     * Retry counter shared by authentication and the three category calls. A failure retries while
     * it is below 2 and a success resets it to 0, so a step gets three attempts: a failure at 0
     * goes to 1, a failure at 1 goes to 2, and a failure at 2 moves on.
     */
    public int error_account = 0;
    /**
     * Maps a generated key made of timestamp, delimiter and category name to that name; rebuilt
     * from scratch for live, movie and series categories in turn.
     */
    private HashMap<String, String> categoryHashMap;
    /**
     * Series name mapped to its episodes; rebuilt by getSeriesFromEpisodes on each call.
     */
    private HashMap<String, List<EpisodeModel>> episodeModelHashMap;

    static {
        // Runs once when the class loads: checkPkg exits the process if this class cannot be found
        // under the name it builds.
        checkPkg();
    }

    public static synchronized void setBusy(boolean b) {
        busy = b;
    }

    public static synchronized boolean isBusy() {
        return busy;
    }

    /**
     * Returns the category name embedded in a key built by the add...ToCategory methods, which is
     * the segment after the first delimiter; a key without the delimiter yields a fixed decoded
     * fallback name. The limit of -1 keeps empty segments, so a key ending in the delimiter gives
     * an empty name instead of an index error.
     */
    private String getCategoryNameFromKey(String key) {
        String delims = StringDecoder.decode("ScKit-9823749ff02f427340ed524d47edbbc3", "ScKit-4a877b19572cc7f1");
        if (key.contains(delims))
            return key.split(delims, -1)[1];
        else return StringDecoder.decode("ScKit-704ed78283ccec8222d252e67ea81abf", "ScKit-4a877b19572cc7f1");
    }

    /**
     * Linear search over all keys for one whose embedded name matches the given name ignoring
     * case; returns null when none does, and the callers then create a new key. A null value never
     * matches, because equalsIgnoreCase(null) is false.
     */
    private String getKeyFromCategoryName(String value) {

        // Iterating a sorted copy makes the first match the smallest key, which decides the result
        // when two keys hold names that differ only by case.
        for (String key : new TreeSet<>(categoryHashMap.keySet())) {
            if (getCategoryNameFromKey(key).equalsIgnoreCase(value))
                return key;
        }

        return null;

    }

    // -1: no url, 0: live channel, 1: movie, 2: series
    private int getMediaType(M3UItem item) {
        String url = item.getStreamURL();
        if (url != null && url.length() > 0) {
            // Movie markers are tested first, so a URL that contains both a movie marker and the
            // series marker counts as a movie; a URL with none of the markers counts as a live
            // channel.
            if (url.contains(StringDecoder.decode("ScKit-5f6ffe2ff0ff866b526204c883734633", "ScKit-b74edadf08304549")) || url.contains(StringDecoder.decode("ScKit-630883e13cdaa94b6ac50997b10ba479", "ScKit-b74edadf08304549")) || url.contains(StringDecoder.decode("ScKit-c105bc727116f6bd7061ce3f1d5d420d", "ScKit-b74edadf08304549")) ||
                    url.contains(StringDecoder.decode("ScKit-5a2e1e3184bb99050494faea4294317f", "ScKit-b74edadf08304549")) || url.contains(StringDecoder.decode("ScKit-d55e65bcaefe828118388688384e6350", "ScKit-b74edadf08304549")) || url.contains(StringDecoder.decode("ScKit-d5c5eeb032eb714359b0f8e8ae97c593", "ScKit-b74edadf08304549")))
                return 1;
            else if (url.contains(StringDecoder.decode("ScKit-e62afbe93cb9ffba8665f63c43f5e0a8", "ScKit-b74edadf08304549")))
                return 2;
            else return 0;
        } else {
            // A null or empty stream URL gives -1, and prepareData drops such items.
            return -1;
        }

    }

    /**
     * Completion handler of the M3U fetch. An empty list is reported as bad credentials even when
     * is_stop is set, while a non-empty list is split and the local build chain begins. busy is
     * cleared once getChannelModels returns, which can happen before the background fetches it
     * starts have finished.
     */
    private void onM3UItemsFetched(List<M3UItem> result) {
        if (result.size() == 0) {
            doNextTask(false);
            Toast.makeText(getApplicationContext(), wordModels.getUser_incorrect(), Toast.LENGTH_SHORT).show();
        } else {
            if (!is_stop) {

                prepareData(result);
                getChannelModels();

            }
        }

        setBusy(false);
    }

    /**
     * An M3U failure ends the sync with doNextTask(false) unless is_stop is set, and always
     * releases busy so a later reload can start.
     */
    private void onM3UItemsGenericError(Exception e) {
        if (!is_stop) {
            doNextTask(false);
            Toast.makeText(getApplicationContext(), wordModels.getUser_incorrect(), Toast.LENGTH_SHORT).show();
        }
        setBusy(false);
    }

    /**
     * Handled the same way as the generic error, for the case where the task reports that the
     * network is unavailable.
     */
    private void onM3UItemsNetworkError(NetworkErrorException e) {
        if (!is_stop) {
            doNextTask(false);
            Toast.makeText(getApplicationContext(), wordModels.getUser_incorrect(), Toast.LENGTH_SHORT).show();
        }
        setBusy(false);
    }

    /**
     * Replaces the cached channels only when the fetched count differs from the cached count, so a
     * list of changed channels with the same size is not saved; the category rebuild always uses
     * the fetched list. Favorite and lock flags are applied again after the save because
     * saveChannels deletes every channel first and the flags go with them.
     */
    private void onChannelsFetched(RealmResults<EPGChannel> current_results, List<String> fav_names, List<String> lock_names, List<EPGChannel> result) {

        if (current_results.size() != result.size()) {
            realm.executeTransaction(realm -> saveChannels(result, realm));

            if (fav_names.size() > 0)
                for (String name : fav_names) {
                    // One transaction per name; a name with no matching channel is skipped inside
                    // markChannelFavorite.
                    realm.executeTransaction(realm -> markChannelFavorite(name, realm));
                }
            if (lock_names.size() > 0)
                for (String name : lock_names) {
                    realm.executeTransaction(realm -> markChannelLocked(name, realm));
                }
        }
        if (!is_stop)
            getLiveCategoryModels(result);
    }

    /**
     * A failed channel fetch does not end the sync: the chain goes on with movies and leaves the
     * saved live categories as they were.
     */
    private void onChannelsError(Exception e) {
        getMovieModels();
    }

    private void onMoviesFetched(RealmResults<MovieModel> current_results, List<String> fav_names, List<ResumeModel> recent_names, List<MovieModel> result) {
        if (current_results.size() != result.size()) {
            realm.executeTransaction(realm -> saveMovies(result, realm));

            if (fav_names.size() > 0)
                for (String name : fav_names) {
                    realm.executeTransaction(realm -> markMovieFavorite(name, realm));
                }
            if (recent_names.size() > 0)
                for (ResumeModel name : recent_names) {
                    realm.executeTransaction(realm -> markMovieRecent(name, realm));
                }
        }
        if (!is_stop)
            getMovieCategoryModels(result);
    }

    /**
     * Likewise goes on with episodes when the movie fetch fails.
     */
    private void onMoviesError(Exception e) {
        getEpisodeModels();
    }

    /**
     * saveEpisodes also clears the series table, which getSeriesFromEpisodes then fills again from
     * the episodes it receives.
     */
    private void onEpisodesFetched(RealmResults<EpisodeModel> current_results, List<EpisodeModel> result) {
        if (current_results.size() != result.size()) {
            realm.executeTransaction(realm -> saveEpisodes(result, realm));
        }
        if (!is_stop)
            getSeriesFromEpisodes(result);
    }

    /**
     * Episodes are the last M3U download, so even a failure here reports success to doNextTask;
     * busy is cleared first.
     */
    private void onEpisodesError(Exception e) {
        setBusy(false);
        if (!is_stop)
            doNextTask(true);
    }

    // authentication API call
    private void authentication(String server_url) {
        // Sends the parsed credentials to the server address that the entry method stored;
        // server_url is used only as the M3U fallback address. An active account saves the login,
        // the credentials and the server time offset and starts the category chain, and any other
        // status ends with doNextTask(false). A response without a status, or three failed
        // attempts, switches to M3U.
        try {
            RetroClass.getAPIService(preferenceHelper.getSharedPreferenceServerUrl()).authentication(user, password).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                    if (response.body() != null && response.body().getUser_info() != null) {
                        // The counter is reset only once a status is present, so each later step
                        // starts with its own three attempts.
                        if (response.body().getUser_info().getStatus() != null) {
                            error_account = 0;
                            // The status is compared ignoring case; any other value shows the
                            // expired-account toast and ends the sync with false.
                            if (response.body().getUser_info().getStatus().equalsIgnoreCase("Active")) {
                                preferenceHelper.setSharedPreferenceLoginModel(response.body().getUser_info());
                                preferenceHelper.setSharedPreferenceUsername(user);
                                preferenceHelper.setSharedPreferencePassword(password);
                                // storing the offset between server time and local time
                                Constants.setServerTimeOffset(response.body().getServerModel().getTimestamp_now(),
                                        response.body().getServerModel().getTime_now());
                                if (!is_stop)
                                    getLiveCategory();

                            } else {
                                Toast.makeText(getApplicationContext(), wordModels.getAccount_expired(), Toast.LENGTH_LONG).show();
                                doNextTask(false);
                            }
                        } else {
                            // A body without a status is treated as a playlist address: the ISM3U
                            // flag is set and the same URL is loaded as M3U.
                            preferenceHelper.setSharedPreferenceISM3U(true);
                            reloadM3UData(server_url, wordModels);
                        }
                    } else {
                        preferenceHelper.setSharedPreferenceISM3U(true);
                        reloadM3UData(server_url, wordModels);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                    // When is_stop is set a failure does nothing further, so doNextTask is not
                    // called on this path.
                    if(!is_stop) {
                        if (error_account < 2) {
                            error_account++;
                            authentication(server_url);
                        } else {
                            preferenceHelper.setSharedPreferenceISM3U(true);
                            reloadM3UData(server_url, wordModels);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building the service or enqueueing throws at once; falls back to M3U
            // without retrying.
            if (!is_stop) {
                preferenceHelper.setSharedPreferenceISM3U(true);
                reloadM3UData(server_url, wordModels);
            }
        }
    }

    // get live categories API call
    private void getLiveCategory() {
        // Fetches live categories, puts five fixed entries and the user's own groups in front of
        // the server's list, collects adult-looking ids, saves the list and moves on to movie
        // categories. A null body counts as an empty list, so the fixed entries are still saved.
        try {
            RetroClass.getAPIService(preferenceHelper.getSharedPreferenceServerUrl()).get_live_categories(user, password).enqueue(new Callback<List<CategoryModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<CategoryModel>> call, @NonNull Response<List<CategoryModel>> response) {
                    error_account = 0;
                    List<CategoryModel> categories = response.body();
                    if (categories == null) {
                        categories = new ArrayList<>();
                    }
                    // Inserting at indexes 0 to 4 shifts the server's categories behind the fixed
                    // entries; the inserts must stay in ascending order for those indexes to hold.
                    categories.add(0, new CategoryModel("add_group", wordModels.getAdd_group()));

                    // add recently viewed category
                    categories.add(1, new CategoryModel("resume_id", wordModels.getRecently_viewed()));

                    // add all category
                    categories.add(2, new CategoryModel("all_id", wordModels.getAll()));

                    // add favourite category
                    categories.add(3, new CategoryModel("fav_id", wordModels.getFavorite()));

                    // add Lock category
                    categories.add(4, new CategoryModel("lock_id", wordModels.getLock()));

                    // add new group category
                    int id = 6000;
                    // User groups get ids 6000, 7000 and so on and are inserted from index 5: with
                    // groups Kids and Sport the list holds the five fixed entries, then 6000 Kids,
                    // 7000 Sport, then the server's categories.
                    List<String> my_list = preferenceHelper.getSharedPreferenceMyGroupCategory();
                    for (int i = 0; i < my_list.size(); i++) {
                        categories.add(i + 5, new CategoryModel(String.valueOf(id), my_list.get(i)));
                        id = id + 1000;
                    }

                    // Names are matched in lower case, so Adult, XXX and Porn all count; the fixed
                    // entries and user groups are checked too. Matching ids go into a static set
                    // that this class only adds to.
                    for (CategoryModel s : categories){
                        String category_name = s.getName().toLowerCase();
                        if (category_name.contains("adult") || category_name.contains("xxx") || category_name.contains("porn")){
                            Constants.xxx_live_categories.add(s.getId());
                        }
                    }

                    preferenceHelper.setSharedPreferenceLiveCategory(categories);
                    if (!is_stop)
                        getVodCategory();

                }

                @Override
                public void onFailure(@NonNull Call<List<CategoryModel>> call, @NonNull Throwable t) {
                    // After three failures the live categories are left unsaved and the chain goes
                    // on with movie categories.
                    if(!is_stop){
                        if(error_account < 2){
                            error_account++;
                            getLiveCategory();
                        } else {
                            getVodCategory();
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (!is_stop)
                getVodCategory();
        }
    }

    // get Vod categories API call
    private void getVodCategory() {
        // Same pattern as getLiveCategory with three fixed entries and no user groups; the list is
        // saved before the adult scan, which only adds ids to a static set and does not change
        // what was saved.
        try {
            RetroClass.getAPIService(preferenceHelper.getSharedPreferenceServerUrl()).get_vod_categories(user, password).enqueue(new Callback<List<CategoryModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<CategoryModel>> call, @NonNull Response<List<CategoryModel>> response) {
                    error_account = 0;
                    List<CategoryModel> categories = response.body();
                    if (categories == null) {
                        categories = new ArrayList<>();
                    }

                    // add resume vod
                    categories.add(0, new CategoryModel("resume_id", wordModels.getResume_to_watch()));

                    // add all category
                    categories.add(1, new CategoryModel("all_id", wordModels.getAll()));

                    // add favourite category
                    categories.add(2, new CategoryModel("fav_id", wordModels.getFavorite()));

                    preferenceHelper.setSharedPreferenceVodCategory(categories);

                    for (CategoryModel s : categories){
                        String category_name = s.getName().toLowerCase();
                        if (category_name.contains("adult") || category_name.contains("xxx") || category_name.contains("porn")){
                            Constants.xxx_vod_categories.add(s.getId());
                        }
                    }

                    if (!is_stop)
                        getSeriesCategory();

                }

                @Override
                public void onFailure(@NonNull Call<List<CategoryModel>> call, @NonNull Throwable t) {
                    if(!is_stop){
                        if(error_account < 2){
                            error_account++;
                            getVodCategory();
                        } else {
                            getSeriesCategory();
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (!is_stop)
                getSeriesCategory();
        }
    }

    private void getSeriesCategory() {
        // Same pattern with three fixed entries; series names are not scanned for adult words, and
        // the chain moves on to the live stream download.
        try {
            RetroClass.getAPIService(preferenceHelper.getSharedPreferenceServerUrl()).get_series_categories(user, password).enqueue(new Callback<List<CategoryModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<CategoryModel>> call, @NonNull Response<List<CategoryModel>> response) {
                    error_account = 0;
                    List<CategoryModel> categories = response.body();
                    if (categories == null) {
                        categories = new ArrayList<>();
                    }
                    // add recently viewed category
                    categories.add(0, new CategoryModel("resume_id", wordModels.getRecently_viewed()));

                    // add all category
                    categories.add(1, new CategoryModel("all_id", wordModels.getAll()));

                    // add favourite category
                    categories.add(2, new CategoryModel("fav_id", wordModels.getFavorite()));
                    preferenceHelper.setSharedPreferenceSeriesCategory(categories);

                    if (!is_stop)
                        getLiveStreams();
                }

                @Override
                public void onFailure(@NonNull Call<List<CategoryModel>> call, @NonNull Throwable t) {
                    if(!is_stop){
                        if(error_account < 2){
                            error_account++;
                            getSeriesCategory();
                        } else {
                            getLiveStreams();
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (!is_stop)
                getLiveStreams();
        }
    }

    /**
     * Makes sure a channel's category has a key in categoryHashMap. Example: channels in News,
     * Sports, News: the first News finds no key and gets timestamp, delimiter and News; Sports
     * gets its own key; the second News finds the first key and writes the same value again. Keys
     * start with millisecond timestamps of equal length, so sorting them later keeps first-seen
     * order, and keys from the same millisecond are ordered by name.
     */
    private void addChannelToCategory(EPGChannel channel) {
        String category_key = getKeyFromCategoryName(channel.getCategory_name());
        if (categoryHashMap.get(category_key) == null) {
            category_key = new Date().getTime() + StringDecoder.decode("ScKit-9823749ff02f427340ed524d47edbbc3", "ScKit-4a877b19572cc7f1") + channel.getCategory_name();
        }

        categoryHashMap.put(category_key, channel.getCategory_name());
    }

    /**
     * Same keying as addChannelToCategory, applied to a movie's category name.
     */
    private void addMovieToCategory(MovieModel movieModel) {
        String category_key = getKeyFromCategoryName(movieModel.getCategory_name());
        if (categoryHashMap.get(category_key) == null) {
            category_key = new Date().getTime() + StringDecoder.decode("ScKit-9823749ff02f427340ed524d47edbbc3", "ScKit-4a877b19572cc7f1") + movieModel.getCategory_name();
        }

        categoryHashMap.put(category_key, movieModel.getCategory_name());
    }

    /**
     * Same keying as addChannelToCategory, applied to a series' category name.
     */
    private void addSeriesToCategory(SeriesModel series) {
        String category_key = getKeyFromCategoryName(series.getCategory_name());
        if (categoryHashMap.get(category_key) == null) {
            category_key = new Date().getTime() + StringDecoder.decode("ScKit-9823749ff02f427340ed524d47edbbc3", "ScKit-4a877b19572cc7f1") + series.getCategory_name();
        }

        categoryHashMap.put(category_key, series.getCategory_name());
    }

    /**
     * Groups episodes by series name; a null name, or one equal to a decoded sentinel, is filed
     * under a decoded fallback name, so all such episodes share one group. Because get returns the
     * stored list, the put only matters for a name seen for the first time.
     */
    private void addEpisodeToSeries(EpisodeModel episodeModel) {
        String series_name = episodeModel.getSeries_name();
        if (series_name == null || series_name.equals(StringDecoder.decode("ScKit-2113ab3105f5d5d62a2978521849a247", "ScKit-4a877b19572cc7f1"))) {
            series_name = StringDecoder.decode("ScKit-704ed78283ccec8222d252e67ea81abf", "ScKit-4a877b19572cc7f1");
        }
        List<EpisodeModel> episodeModels = episodeModelHashMap.get(series_name);

        if (episodeModels == null) {
            episodeModels = new ArrayList<>();
        }
        episodeModels.add(episodeModel);
        episodeModelHashMap.put(series_name, episodeModels);
    }

    /**
     * Uses the cached channels when there are any and the cache is still fresh; otherwise it
     * starts a background fetch, passing the cached results and the saved favorite and lock names
     * on to onChannelsFetched. Freshness holds while the current time in seconds does not exceed
     * the last playlist date plus the update period times 72000: a last date of 1,000,000 and a
     * period of 2 keep the cache until 1,144,000.
     */
    private void getChannelModels() {
        RealmResults<EPGChannel> channels = realm.where(EPGChannel.class).findAll();
        List<String> fav_names = preferenceHelper.getSharedPreferenceLiveFavChannels();
        List<String> lock_names = preferenceHelper.getSharedPreferenceLiveLockChannels();
        if (channels.size() != 0) {
            long current_time = System.currentTimeMillis() / 1000;
            // The L suffix makes the product a long, so a large update period cannot overflow int
            // arithmetic.
            if (current_time <= preferenceHelper.getSharedPreferenceLastPlaylistDate() + (preferenceHelper.getSharedPreferenceUpdatePeriod() * 72000L)) {
                if (!is_stop)
                    getLiveCategoryModels(new ArrayList<>(channels));
                return;
            }
        }

        // Aborts a channel fetch still running from an earlier call before the reference is
        // replaced.
        if (fetchChannelsTask != null && !fetchChannelsTask.isComplete()) {
            fetchChannelsTask.abort();
        }

        fetchChannelsTask = new FetchChannelsTask();
        // Favorite and lock names are read before the fetch starts and applied again after the
        // fetched channels are saved.
        fetchChannelsTask.setOnCompleteListener(result -> onChannelsFetched(channels, fav_names, lock_names, result));
        fetchChannelsTask.setOnGenericExceptionListener(this::onChannelsError);
        fetchChannelsTask.execute();
    }

    /**
     * Same freshness rule as getChannelModels, for movies. A fresh cache goes straight to the
     * category rebuild from the cached movies; otherwise FetchVideosTask runs, carrying the saved
     * favorite names and resume entries.
     */
    private void getMovieModels() {
        RealmResults<MovieModel> movies = realm.where(MovieModel.class).findAll();
        List<String> fav_names = preferenceHelper.getSharedPreferenceVodFavNames();
        List<ResumeModel> recent_names = preferenceHelper.getSharedPreferenceResumeModel();
        if (movies.size() != 0) {
            long current_time = System.currentTimeMillis() / 1000;
            if (current_time <= preferenceHelper.getSharedPreferenceLastPlaylistDate() + (preferenceHelper.getSharedPreferenceUpdatePeriod() * 72000L)) {
                if (!is_stop)
                    getMovieCategoryModels(new ArrayList<>(movies));
                return;
            }
        }

        if (fetchVideosTask != null && !fetchVideosTask.isComplete()) {
            fetchVideosTask.abort();
        }

        fetchVideosTask = new FetchVideosTask();
        fetchVideosTask.setOnCompleteListener(result -> onMoviesFetched(movies, fav_names, recent_names, result));
        fetchVideosTask.setOnGenericExceptionListener(this::onMoviesError);
        fetchVideosTask.execute();
    }

    /**
     * Same freshness rule for episodes; a fresh cache goes straight to grouping the cached
     * episodes into series.
     */
    private void getEpisodeModels() {
        RealmResults<EpisodeModel> episodes = realm.where(EpisodeModel.class).findAll();
        if (episodes.size() != 0) {
            long current_time = System.currentTimeMillis() / 1000;
            if (current_time <= preferenceHelper.getSharedPreferenceLastPlaylistDate() + (preferenceHelper.getSharedPreferenceUpdatePeriod() * 72000L)) {
                if (!is_stop)
                    getSeriesFromEpisodes(new ArrayList<>(episodes));
                return;
            }
        }

        if (fetchEpisodesTask != null && !fetchEpisodesTask.isComplete()) {
            fetchEpisodesTask.abort();
        }

        fetchEpisodesTask = new FetchEpisodeTask();
        fetchEpisodesTask.setOnCompleteListener(result -> onEpisodesFetched(episodes, result));
        fetchEpisodesTask.setOnGenericExceptionListener(this::onEpisodesError);
        fetchEpisodesTask.execute();
    }

    /**
     * Rebuilds the live category list for M3U data: five fixed entries, then user groups with ids
     * from 6000 in steps of 1000, then one entry for each distinct channel category in first-seen
     * order with ids 0, 1, 2 and so on. Example: one user group and categories News then Sports
     * give the fixed entries, 6000, 0 News, 1 Sports. Replaces the saved list and moves on to
     * movies.
     */
    private void getLiveCategoryModels(List<EPGChannel> channels) {
        categoryHashMap = new HashMap<>();

        for (EPGChannel channel : channels) {
            addChannelToCategory(channel);
        }

        TreeSet<String> sortedSet = new TreeSet<>(categoryHashMap.keySet());

        int counter = 0;
        int group = 6000;

        List<CategoryModel> liveCategoryModels = new ArrayList<>();

        //add default categories
        //add add-group category
        liveCategoryModels.add(new CategoryModel(StringDecoder.decode("ScKit-47ea631d9cddcc8964883b5aefb5d9ae", "ScKit-b74edadf08304549"), wordModels.getAdd_group()));
        liveCategoryModels.add(new CategoryModel(StringDecoder.decode("ScKit-bdaea581715b6c970fb292540df156fc", "ScKit-b74edadf08304549"), wordModels.getRecently_viewed()));
        liveCategoryModels.add(new CategoryModel(StringDecoder.decode("ScKit-5a8feaa3c138063cd27ca7b1d65d6c13", "ScKit-b74edadf08304549"), wordModels.getAll()));
        liveCategoryModels.add(new CategoryModel(StringDecoder.decode("ScKit-325ea0dab369c45957a4e69425f350d7", "ScKit-b74edadf08304549"), wordModels.getFavorite()));
        liveCategoryModels.add(new CategoryModel(StringDecoder.decode("ScKit-82c4e58375749a146c18e20045da4636", "ScKit-b74edadf08304549"), wordModels.getLock()));


        //add my group category
        List<String> group_list = preferenceHelper.getSharedPreferenceMyGroupCategory();
        for (int i = 0; i < group_list.size(); i++) {
            liveCategoryModels.add(new CategoryModel(String.valueOf(group), group_list.get(i)));
            group = group + 1000;
        }



        for (String key : sortedSet) {
            liveCategoryModels.add(new CategoryModel(String.valueOf(counter), categoryHashMap.get(key)));
            counter++;
        }

        preferenceHelper.setSharedPreferenceLiveCategory(liveCategoryModels);
        if (!is_stop)
            getMovieModels();
    }

    /**
     * Builds the movie category list the same way, with three fixed entries and no user groups,
     * saves it and moves on to episodes.
     */
    private void getMovieCategoryModels(List<MovieModel> movieModels) {
        categoryHashMap = new HashMap<>();

        for (MovieModel movieModel : movieModels) {
            addMovieToCategory(movieModel);
        }

        TreeSet<String> sortedSet = new TreeSet<>(categoryHashMap.keySet());

        int counter = 0;

        List<CategoryModel> vodCategoryModels = new ArrayList<>();

        //add default categories
        vodCategoryModels.add(new CategoryModel(StringDecoder.decode("ScKit-bdaea581715b6c970fb292540df156fc", "ScKit-b74edadf08304549"), wordModels.getResume_to_watch()));
        vodCategoryModels.add(new CategoryModel(StringDecoder.decode("ScKit-5a8feaa3c138063cd27ca7b1d65d6c13", "ScKit-b74edadf08304549"), wordModels.getAll()));
        vodCategoryModels.add(new CategoryModel(StringDecoder.decode("ScKit-325ea0dab369c45957a4e69425f350d7", "ScKit-b74edadf08304549"), wordModels.getFavorite()));

        for (String key : sortedSet) {
            vodCategoryModels.add(new CategoryModel(String.valueOf(counter), categoryHashMap.get(key)));
            counter++;
        }

        preferenceHelper.setSharedPreferenceVodCategory(vodCategoryModels);
        if (!is_stop)
            getEpisodeModels();
    }

    /**
     * Builds the series category list with three fixed entries, then stamps the last playlist date
     * that every freshness check compares against; this is the last M3U step and reports success.
     */
    private void getSeriesCategoryModels(List<SeriesModel> seriesModels) {
        categoryHashMap = new HashMap<>();

        for (SeriesModel seriesModel : seriesModels) {
            addSeriesToCategory(seriesModel);
        }


        Set<String> sortedSet = new TreeSet<>(categoryHashMap.keySet());

        int counter = 0;

        List<CategoryModel> seriesCategoryModels = new ArrayList<>();

        //add default categories
        seriesCategoryModels.add(new CategoryModel(StringDecoder.decode("ScKit-e2e75ecbcb70f470ce657f8b0c03bfc5", "ScKit-e5d4456b2afef542"), wordModels.getRecently_viewed()));
        seriesCategoryModels.add(new CategoryModel(StringDecoder.decode("ScKit-4a3c5415f03b78a10044c3bc2c80f355", "ScKit-e5d4456b2afef542"), wordModels.getAll()));
        seriesCategoryModels.add(new CategoryModel(StringDecoder.decode("ScKit-d86a7ec0576d20e66fdd69650eff28a6", "ScKit-e5d4456b2afef542"), wordModels.getFavorite()));

        for (String key : sortedSet) {
            seriesCategoryModels.add(new CategoryModel(String.valueOf(counter), categoryHashMap.get(key)));
            counter++;
        }

        preferenceHelper.setSharedPreferenceSeriesCategory(seriesCategoryModels);
        // Stored in seconds, the same unit as current_time in the freshness checks.
        preferenceHelper.setSharedPreferenceLastPlaylistDate(System.currentTimeMillis() / 1000);
        if (!is_stop)
            doNextTask(true);

    }

    /**
     * Derives one SeriesModel for each series name, in name order, taking the category and icon
     * from that series' first episode in input order. It then replaces the cached series, applies
     * the favorite and resume marks again and builds the series categories.
     */
    private void getSeriesFromEpisodes(List<EpisodeModel> episodeModels) {

        List<String> fav_names = preferenceHelper.getSharedPreferenceSeriesFavNames();
        List<ResumeSeriesModel> recent_names = preferenceHelper.getSharedPreferenceRecentSeriesNames();

        episodeModelHashMap = new HashMap<>();

        for (EpisodeModel episodeModel : episodeModels) {
            addEpisodeToSeries(episodeModel);
        }

        List<SeriesModel> series = new ArrayList<>();

        for (String key : new TreeSet<>(episodeModelHashMap.keySet())) {
            if (key == null) continue;
            List<EpisodeModel> episodes = episodeModelHashMap.get(key);
            if (episodes == null) continue;
            if (episodes.size() <= 0) continue;
            SeriesModel seriesModel = new SeriesModel();
            seriesModel.setName(key);
            seriesModel.setCategory_name(episodes.get(0).getCategory_name());
            seriesModel.setStream_icon(episodes.get(0).getStream_icon());
            series.add(seriesModel);
        }

        // saveSeries empties the table first, so the marks below must be applied after it.
        realm.executeTransaction(realm -> saveSeries(series, realm));

        if (fav_names.size() > 0)
            for (String name : fav_names) {
                realm.executeTransaction(realm -> markSeriesFavorite(name, realm));
            }
        if (recent_names.size() > 0)
            for (ResumeSeriesModel name : recent_names) {
                realm.executeTransaction(realm -> markSeriesRecent(name, realm));
            }


        getSeriesCategoryModels(series);
    }

    // get Live channels API call
    final void getLiveStreams() {
        // checking if channels are already cached
        RealmResults<EPGChannel> channelModels = realm.where(EPGChannel.class).findAll();
        // When channels are cached and still fresh the download is skipped and the movie step runs
        // next; the freshness window is the same as in getChannelModels.
        if (channelModels.size() != 0) {
            long current_time = System.currentTimeMillis() / 1000;
            if (current_time <= preferenceHelper.getSharedPreferenceLastPlaylistDate() + (preferenceHelper.getSharedPreferenceUpdatePeriod() * 72000L)) {
                if (!is_stop)
                    getVodStreams();
                return;
            }
        }

        // Saved favorite and lock names are read before the request so they can be applied again
        // after saveChannels clears the table.
        List<String> fav_names = preferenceHelper.getSharedPreferenceLiveFavChannels();
        List<String> lock_names = preferenceHelper.getSharedPreferenceLiveLockChannels();

        try {
            RetroClass.getAPIService(preferenceHelper.getSharedPreferenceServerUrl()).get_live_streams(user, password).enqueue(new Callback<List<EPGChannel>>() {
                @Override
                public void onResponse(@NonNull Call<List<EPGChannel>> call, @NonNull Response<List<EPGChannel>> response) {
                    List<EPGChannel> result = response.body();

                    // A null body, a failure or an exception when enqueueing all try the second
                    // live endpoint.
                    if (result == null) {
                        if (!is_stop)
                            getSecondLiveStreams();
                        return;
                    }

                    realm.executeTransaction(realm -> saveChannels(result, realm));

                    if (fav_names.size() > 0)
                        for (String name : fav_names) {
                            realm.executeTransaction(realm -> markChannelFavorite(name, realm));
                        }
                    if (lock_names.size() > 0)
                        for (String name : lock_names) {
                            realm.executeTransaction(realm -> markChannelLocked(name, realm));
                        }

                    if (!is_stop)
                        getVodStreams();

                }

                @Override
                public void onFailure(@NonNull Call<List<EPGChannel>> call, @NonNull Throwable t) {
                    if (!is_stop)
                        getSecondLiveStreams();
                }
            });
        } catch (Exception e) {
            if (!is_stop)
                getSecondLiveStreams();
        }
    }

    /**
     * Alternative live endpoint. Success continues with getVodStreams, while a null body or a
     * failure here goes to getSecondVodStreams, so the primary movie endpoint is not tried in that
     * case.
     */
    final void getSecondLiveStreams() {
        List<String> fav_names = preferenceHelper.getSharedPreferenceLiveFavChannels();
        List<String> lock_names = preferenceHelper.getSharedPreferenceLiveLockChannels();
        try {
            RetroClass.getAPIService(preferenceHelper.getSharedPreferenceServerUrl()).get_second_live_streams(user, password).enqueue(new Callback<List<EPGChannel>>() {
                @Override
                public void onResponse(@NonNull Call<List<EPGChannel>> call, @NonNull Response<List<EPGChannel>> response) {
                    List<EPGChannel> result = response.body();

                    if (result == null) {
                        if (!is_stop)
                            getSecondVodStreams();

                        return;
                    }

                    realm.executeTransaction(realm -> saveChannels(result, realm));

                    if (fav_names.size() > 0)
                        for (String name : fav_names) {
                            realm.executeTransaction(realm -> markChannelFavorite(name, realm));
                        }
                    if (lock_names.size() > 0)
                        for (String name : lock_names) {
                            realm.executeTransaction(realm -> markChannelLocked(name, realm));
                        }


                    if (!is_stop)
                        getVodStreams();

                }

                @Override
                public void onFailure(@NonNull Call<List<EPGChannel>> call, @NonNull Throwable t) {
                    if (!is_stop)
                        getSecondVodStreams();
                }

            });
        } catch (Exception e) {
            if (!is_stop)
                getSecondVodStreams();
        }
    }

    // get Vod channels API call
    final void getVodStreams() {
        // checking if movies are already cached
        RealmResults<MovieModel> movieModelList = realm.where(MovieModel.class).findAll();
        // Fresh cached movies skip straight to the series step.
        if (movieModelList.size() != 0) {
            long current_time = System.currentTimeMillis() / 1000;
            if (current_time <= preferenceHelper.getSharedPreferenceLastPlaylistDate() + (preferenceHelper.getSharedPreferenceUpdatePeriod() * 72000L)) {
                if (!is_stop)
                    getSeriesStreams();
                return;
            }
        }

        List<String> fav_names = preferenceHelper.getSharedPreferenceVodFavNames();
        List<ResumeModel> recent_names = preferenceHelper.getSharedPreferenceResumeModel();

        try {
            RetroClass.getAPIService(preferenceHelper.getSharedPreferenceServerUrl()).get_vod_streams(user, password).enqueue(new Callback<List<MovieModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<MovieModel>> call, @NonNull Response<List<MovieModel>> response) {
                    List<MovieModel> result = response.body();

                    // A null body, a failure or an exception on the primary movie endpoint falls
                    // back to getSecondVodStreams.
                    if (result == null) {
                        if (!is_stop)
                            getSecondVodStreams();
                        return;
                    }

                    realm.executeTransaction(realm -> saveMovies(result, realm));


                    if (fav_names.size() > 0)
                        for (String name : fav_names) {
                            realm.executeTransaction(realm -> markMovieFavorite(name, realm));
                        }
                    if (recent_names.size() > 0)
                        for (ResumeModel name : recent_names) {
                            realm.executeTransaction(realm -> markMovieRecent(name, realm));
                        }

                    if (!is_stop)
                        getSeriesStreams();

                }

                @Override
                public void onFailure(@NonNull Call<List<MovieModel>> call, @NonNull Throwable t) {
                    if (!is_stop)
                        getSecondVodStreams();
                }

            });
        } catch (Exception e) {
            if (!is_stop)
                getSecondVodStreams();
        }
    }

    /**
     * Alternative movie endpoint; success continues with getSeriesStreams, while a null body, a
     * failure or an exception goes to getSecondSeriesStreams.
     */
    final void getSecondVodStreams() {
        List<String> fav_names = preferenceHelper.getSharedPreferenceVodFavNames();
        List<ResumeModel> recent_names = preferenceHelper.getSharedPreferenceResumeModel();

        try {
            RetroClass.getAPIService(preferenceHelper.getSharedPreferenceServerUrl()).get_second_vod_streams(user, password).enqueue(new Callback<List<MovieModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<MovieModel>> call, @NonNull Response<List<MovieModel>> response) {
                    List<MovieModel> result = response.body();
                    if (result == null) {
                        if (!is_stop)
                            getSecondSeriesStreams();
                        return;
                    }

                    realm.executeTransaction(realm -> saveMovies(result, realm));


                    if (fav_names.size() > 0)
                        for (String name : fav_names) {
                            realm.executeTransaction(realm -> markMovieFavorite(name, realm));
                        }
                    if (recent_names.size() > 0)
                        for (ResumeModel name : recent_names) {
                            realm.executeTransaction(realm -> markMovieRecent(name, realm));
                        }

                    if (!is_stop)
                        getSeriesStreams();

                }

                @Override
                public void onFailure(@NonNull Call<List<MovieModel>> call, @NonNull Throwable t) {
                    if (!is_stop)
                        getSecondSeriesStreams();
                }

            });
        } catch (Exception e) {
            if (!is_stop)
                getSecondSeriesStreams();
        }
    }

    // get series API call

    final void getSeriesStreams() {
        // checking if series are already cached
        RealmResults<SeriesModel> seriesModelList = realm.where(SeriesModel.class).findAll();
        // Fresh cached series end the chain with success without making any request.
        if (seriesModelList.size() != 0) {
            long current_time = System.currentTimeMillis() / 1000;
            if (current_time <= preferenceHelper.getSharedPreferenceLastPlaylistDate() + (preferenceHelper.getSharedPreferenceUpdatePeriod() * 72000L)) {
                if (!is_stop)
                    doNextTask(true);
                return;
            }
        }

        List<String> fav_names = preferenceHelper.getSharedPreferenceSeriesFavNames();
        List<ResumeSeriesModel> recent_names = preferenceHelper.getSharedPreferenceRecentSeriesNames();

        try {
            RetroClass.getAPIService(preferenceHelper.getSharedPreferenceServerUrl()).get_series(user, password).enqueue(new Callback<List<SeriesModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<SeriesModel>> call, @NonNull Response<List<SeriesModel>> response) {
                    List<SeriesModel> result = response.body();
                    // A null body goes to the alternative endpoint, while a failure or an
                    // exception ends the chain with success. getSecondSeriesStreams is therefore
                    // reached only through a null body here or from the second movie endpoint.
                    if (result == null) {
                        if (!is_stop)
                            getSecondSeriesStreams();
                        return;
                    }

                    realm.executeTransaction(realm -> saveSeries(result, realm));

                    if (fav_names.size() > 0)
                        for (String name : fav_names) {
                            realm.executeTransaction(realm -> markSeriesFavorite(name, realm));
                        }
                    if (recent_names.size() > 0)
                        for (ResumeSeriesModel name : recent_names) {
                            realm.executeTransaction(realm -> markSeriesRecent(name, realm));
                        }

                    if (!is_stop)
                        doNextTask(true);

                }

                @Override
                public void onFailure(@NonNull Call<List<SeriesModel>> call, @NonNull Throwable t) {
                    if (!is_stop)
                        doNextTask(true);
                }
            });
        } catch (Exception e) {
            if (!is_stop)
                doNextTask(true);
        }
    }

    /**
     * Every outcome here ends the chain with doNextTask(true), even when neither series endpoint
     * returned data.
     */
    final void getSecondSeriesStreams() {
        List<String> fav_names = preferenceHelper.getSharedPreferenceSeriesFavNames();
        List<ResumeSeriesModel> recent_names = preferenceHelper.getSharedPreferenceRecentSeriesNames();
        try {
            RetroClass.getAPIService(preferenceHelper.getSharedPreferenceServerUrl()).get_second_series(user, password).enqueue(new Callback<List<SeriesModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<SeriesModel>> call, @NonNull Response<List<SeriesModel>> response) {
                    List<SeriesModel> result = response.body();
                    if (result == null) {
                        if (!is_stop)
                            doNextTask(true);
                        return;
                    }

                    realm.executeTransaction(realm -> saveSeries(result, realm));

                    if (fav_names.size() > 0)
                        for (String name : fav_names) {
                            realm.executeTransaction(realm -> markSeriesFavorite(name, realm));
                        }
                    if (recent_names.size() > 0)
                        for (ResumeSeriesModel name : recent_names) {
                            realm.executeTransaction(realm -> markSeriesRecent(name, realm));
                        }

                    if (!is_stop)
                        doNextTask(true);
                }

                @Override
                public void onFailure(@NonNull Call<List<SeriesModel>> call, @NonNull Throwable t) {
                    if (!is_stop)
                        doNextTask(true);
                }
            });
        } catch (Exception e) {
            if (!is_stop)
                doNextTask(true);
        }
    }

    /**
     * Splits M3U items by getMediaType into channel, movie and series lists and hands them to the
     * LTVApp model; items without a URL are dropped. Any type other than -1, 0 or 1 lands in the
     * series list, and getMediaType only produces 2 for that.
     */
    private void prepareData(List<M3UItem> items) {
        List<M3UItem> channels = new ArrayList<>();
        List<M3UItem> videos = new ArrayList<>();
        List<M3UItem> series = new ArrayList<>();
        for (M3UItem m : items) {
            int media_type = getMediaType(m);
            if (media_type != -1) {
                if (media_type == 0) {
                    channels.add(m);
                } else if (media_type == 1) {
                    videos.add(m);
                } else {
                    series.add(m);
                }
            }
        }

        model.setM3UChannelsItems(channels);
        model.setM3UVideosItems(videos);
        model.setM3USeriesItems(series);
    }

    /**
     * Starts the background M3U download; each of its three listeners clears busy, which is how
     * the flag set by reloadM3UData is released.
     */
    private void fetchM3UItems(String url) {
        if (fetchM3uItemsTask != null && !fetchM3uItemsTask.isComplete()) {
            fetchM3uItemsTask.abort();
        }

        fetchM3uItemsTask = new FetchM3uItemsTask(url,null);
        fetchM3uItemsTask.setOnCompleteListener(this::onM3UItemsFetched);
        fetchM3uItemsTask.setOnGenericExceptionListener(this::onM3UItemsGenericError);
        fetchM3uItemsTask.setOnNetworkUnavailableListener(this::onM3UItemsNetworkError);
        fetchM3uItemsTask.execute();
    }

    /**
     * Runs inside the caller's transaction: deletes every cached channel and inserts the new list,
     * so flags such as favorite are lost until they are applied again.
     */
    private static void saveChannels(List<EPGChannel> result, Realm realm) {
        realm.where(EPGChannel.class).findAll().deleteAllFromRealm();
        realm.insertOrUpdate(result);
    }

    private static void saveMovies(List<MovieModel> result, Realm realm) {
        realm.where(MovieModel.class).findAll().deleteAllFromRealm();
        realm.insertOrUpdate(result);
    }

    private static void saveSeries(List<SeriesModel> result, Realm realm){
        realm.where(SeriesModel.class).findAll().deleteAllFromRealm();
        realm.insertOrUpdate(result);
    }

    /**
     * Looks up the first channel whose field, named by the decoded string, equals name; a missing
     * channel is ignored. Changing the managed object works because every caller wraps this in
     * executeTransaction.
     */
    private static void markChannelFavorite(String name, Realm realm) {
        EPGChannel f = realm.where(EPGChannel.class).equalTo(StringDecoder.decode("ScKit-719d567d5a49cce09b0aec32258c61e1", "ScKit-e5d4456b2afef542"), name).findFirst();
        if (f == null) return;
        f.setIs_favorite(true);
    }

    private static void markMovieFavorite(String name, Realm realm) {
        MovieModel f = realm.where(MovieModel.class).equalTo(StringDecoder.decode("ScKit-719d567d5a49cce09b0aec32258c61e1", "ScKit-e5d4456b2afef542"), name).findFirst();
        if (f == null) return;
        f.setIs_favorite(true);
    }

    /**
     * Restores resume state on the matching movie: the recent flag, plus the pro value and the
     * last position from the saved ResumeModel.
     */
    private static void markMovieRecent(ResumeModel name, Realm realm) {
        MovieModel f = realm.where(MovieModel.class).equalTo(StringDecoder.decode("ScKit-719d567d5a49cce09b0aec32258c61e1", "ScKit-e5d4456b2afef542"), name.getName()).findFirst();
        if (f == null) return;
        f.setIs_recent(true);
        f.setPro(name.getPro());
        f.setTime(name.getLast_position());
    }

    private static void markSeriesFavorite(String name, Realm realm) {
        SeriesModel f = realm.where(SeriesModel.class).equalTo(StringDecoder.decode("ScKit-46e8c7146aa0e0de823f2649810f0d5c", "ScKit-7389f9a47f9326c8"), name).findFirst();
        if (f == null) return;
        f.setIs_favorite(true);
    }

    /**
     * Restores the recent flag and the saved season and episode positions on the series with that
     * name.
     */
    private static void markSeriesRecent(ResumeSeriesModel name, Realm realm) {
        SeriesModel f = realm.where(SeriesModel.class).equalTo(StringDecoder.decode("ScKit-46e8c7146aa0e0de823f2649810f0d5c", "ScKit-7389f9a47f9326c8"), name.getName()).findFirst();
        if (f == null) return;
        f.setIs_recent(true);
        f.setSeason_pos(name.getSeason_pos());
        f.setEpisode_pos(name.getEpisode_pos());
    }

    /**
     * Same lookup as markChannelFavorite, setting the lock flag instead.
     */
    private static void markChannelLocked(String name, Realm realm) {
        EPGChannel f = realm.where(EPGChannel.class).equalTo(StringDecoder.decode("ScKit-719d567d5a49cce09b0aec32258c61e1", "ScKit-e5d4456b2afef542"), name).findFirst();
        if (f == null) return;
        f.setIs_locked(true);
    }

    /**
     * Clears series as well as episodes, because on the M3U path series are derived from episodes
     * and getSeriesFromEpisodes saves them again.
     */
    private static void saveEpisodes(List<EpisodeModel> result, Realm realm) {
        realm.where(EpisodeModel.class).findAll().deleteAllFromRealm();
        realm.where(SeriesModel.class).findAll().deleteAllFromRealm();
        realm.insertOrUpdate(result);
    }

    /**
     * Empty here; a subclass that overrides it receives true when a chain finishes, even if some
     * steps failed, and false for bad credentials, an inactive account or an unparsable URL.
     */
    public void doNextTask(boolean is_success){

    }

    /**
     * Only read by the callbacks before they start the next step; it does not cancel a request
     * already in flight.
     */
    public void setStop(boolean s){
        is_stop = s;
    }

    /**
     * Parses a URL that carries credentials in its query. A decoded pattern is removed, and the
     * server address is stored as protocol, decoded separator and authority. The query is then
     * split into two parts, whose values after a decoded marker become user and password. Any
     * exception, such as a missing query or too few parts, shows a toast and reports false.
     */
    public void goToLogin(String s, WordModels wordModels) {
        String user_info = StringDecoder.decode("ScKit-c209771b4908198e98099442f9a17dd6", "ScKit-7389f9a47f9326c8");
        preferenceHelper = new PreferenceHelper(this);
        if (!is_stop) {
            try {
                this.wordModels = wordModels;
                s = s.replaceAll(StringDecoder.decode("ScKit-af0f3e9118e93b77c9fa115da9a05e2f", "ScKit-7389f9a47f9326c8"), "");
                URL url = new URL(s.trim());
                preferenceHelper.setSharedPreferenceServerUrl(url.getProtocol() + StringDecoder.decode("ScKit-7048710a99514f40c7ee4096228dc11b", "ScKit-7389f9a47f9326c8") + url.getAuthority());
                String[] spl = url.getQuery().split(StringDecoder.decode("ScKit-0f9e09db94af6f7ffea004eb58cc3271", "ScKit-7389f9a47f9326c8"));
                user = spl[0].split(user_info)[1];
                password = spl[1].split(user_info)[1];
                user_id = Utils.getUserId(s);

                if (!preferenceHelper.getSharedPreferenceUserId().equalsIgnoreCase(user_id)) {
                    // A user_id that differs from the stored one wipes the whole Realm cache and
                    // resets the saved categories, so the previous account's data is not shown for
                    // the new one.
                    realm.executeTransaction(Realm::deleteAll);
                    preferenceHelper.setSharedPreferenceUserId(user_id);
                    preferenceHelper.setSharedPreferenceLiveCategory(GetSharedInfo.getDefaultLiveCategory());
                    preferenceHelper.setSharedPreferenceVodCategory(GetSharedInfo.getDefaultVodCategory());
                    preferenceHelper.setSharedPreferenceSeriesCategory(GetSharedInfo.getDefaultLiveCategory());
                }

                // Passes the cleaned full URL, which authentication uses only if it falls back to
                // M3U.
                authentication(s);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, wordModels.getAdd_correct_alert(), Toast.LENGTH_SHORT).show();
                doNextTask(false);
            }
        }
    }

    /**
     * Same flow as goToLogin, except that the user and password come from GetSharedInfo helpers
     * instead of being split from the query here.
     */
    public void goToXUILogin(String s, WordModels wordModels) {
        preferenceHelper = new PreferenceHelper(this);
        if (!is_stop) {
            try {
                this.wordModels = wordModels;

                s = s.replaceAll(StringDecoder.decode("ScKit-af0f3e9118e93b77c9fa115da9a05e2f", "ScKit-7389f9a47f9326c8"), "");
                URL url = new URL(s.trim());
                preferenceHelper.setSharedPreferenceServerUrl(url.getProtocol() + StringDecoder.decode("ScKit-7048710a99514f40c7ee4096228dc11b", "ScKit-7389f9a47f9326c8") + url.getAuthority());

                user = GetSharedInfo.getXUIUsername(s);
                password = GetSharedInfo.getXUIPassword(s);
                user_id = Utils.getUserId(s);

                if (!preferenceHelper.getSharedPreferenceUserId().equalsIgnoreCase(user_id)) {
                    realm.executeTransaction(Realm::deleteAll);
                    preferenceHelper.setSharedPreferenceUserId(user_id);
                    preferenceHelper.setSharedPreferenceLiveCategory(GetSharedInfo.getDefaultLiveCategory());
                    preferenceHelper.setSharedPreferenceVodCategory(GetSharedInfo.getDefaultVodCategory());
                    preferenceHelper.setSharedPreferenceSeriesCategory(GetSharedInfo.getDefaultLiveCategory());
                }

                authentication(s);

            } catch (Exception e) {
                Toast.makeText(this, wordModels.getAdd_correct_alert(), Toast.LENGTH_SHORT).show();
                doNextTask(false);
            }
        }
    }

    /**
     * Unlike the login paths, this stores the full trimmed URL as the server address, and a user
     * change wipes only the Realm cache; the saved categories are left for the M3U chain to
     * rewrite.
     */
    public void reloadM3UData(String s, WordModels wordModels) {
        this.wordModels = wordModels;

        preferenceHelper = new PreferenceHelper(this);

        // busy is static, so only one reload can run across all activities. It is cleared in the
        // M3U fetch callbacks, or at once when is_stop keeps the fetch from starting, and a call
        // made while busy is silently ignored.
        if (!isBusy()) {
            setBusy(true);
            s = s.replaceAll(StringDecoder.decode("ScKit-af0f3e9118e93b77c9fa115da9a05e2f", "ScKit-7389f9a47f9326c8"), "");
            // user_id from the trimmed URL decides whether the cached data belongs to this
            // playlist.
            user_id = Utils.getUserId(s.trim());

            preferenceHelper.setSharedPreferenceServerUrl(s.trim());
            if (!preferenceHelper.getSharedPreferenceUserId().equalsIgnoreCase(user_id)) {
                realm.executeTransaction(Realm::deleteAll);
                preferenceHelper.setSharedPreferenceUserId(user_id);
            }

            if (!is_stop)
                fetchM3UItems(s.trim());
            else
                setBusy(false);
        }
    }

    /**
     * Removes the spaces from the literal to form a class name and looks it up; if the lookup
     * throws, System.exit(0) ends the process. Called from the static initializer, so it runs when
     * this class is first loaded.
     */
    public static void checkPkg() {
        try {
            String package_name = "c o m . c y d a r e x . i b o 3 7 p r o t m . a p p s . B a s e A c t i v i t y ".replace(" ", "");
            Class.forName(package_name);
        } catch (Exception e){
            System.exit(0);
        }
    }

    /**
     * Opens the Realm the rest of the class uses. deleteRealmIfMigrationNeeded drops the cache
     * when the stored schema does not match version 1, so a schema change only costs a fresh
     * download. allowWritesOnUiThread is required because the Retrofit callbacks that call
     * executeTransaction run on the main thread on Android.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Realm.init(this);
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name(StringDecoder.decode("ScKit-b54c517b9ead7f14858a4cd0f22ccb1a", "ScKit-7389f9a47f9326c8"))
                .schemaVersion(1L)
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build();
        // Also set as the default configuration, so Realm.getDefaultInstance opens the same file.
        Realm.setDefaultConfiguration(configuration);
        realm = Realm.getInstance(configuration);
    }

}
