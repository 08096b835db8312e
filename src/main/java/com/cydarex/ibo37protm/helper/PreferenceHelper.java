/*
 * Keeps the app's settings and saved lists in the default SharedPreferences: plain values go in as
 * strings, booleans and numbers, while models and lists go through one Gson as JSON text. getList
 * and putJson are the two JSON paths the public accessors share, and getNames narrows getList to
 * lists of strings. Writes use apply(), so memory updates at once and the disk write follows in
 * the background.
 */
package com.cydarex.ibo37protm.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cydarex.ibo37protm.models.CategoryModel;
import com.cydarex.ibo37protm.models.ResumeModel;
import com.cydarex.ibo37protm.models.ResumeSeriesModel;
import com.cydarex.ibo37protm.models.UserInfoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved settings and lists, in the default SharedPreferences; lists and models as JSON.
 */
public class PreferenceHelper {

    private final SharedPreferences sharedPreferences;
    /**
     * Shared by getList and putJson.
     */
    private final Gson gson = new Gson();

    public PreferenceHelper(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * An absent key reads as "[]" and so as an empty list, and stored JSON null becomes an empty
     * list too, so callers never get null; text that is not valid JSON for type throws from Gson.
     */
    private <T> List<T> getList(String key, Type type) {
        List<T> list = gson.fromJson(sharedPreferences.getString(key, "[]"), type);
        return list == null ? new ArrayList<>() : list;
    }

    private void putJson(String key, Object value) {
        // apply() returns before the disk write, but a read straight after still sees the new
        // value.
        sharedPreferences.edit().putString(key, gson.toJson(value)).apply();
    }

    private List<String> getNames(String key) {
        // The anonymous TypeToken subclass keeps List<String> past erasure, so Gson builds Strings
        // rather than untyped elements.
        return getList(key, new TypeToken<List<String>>() {}.getType());
    }

    public String getSharedPreferenceServerUrl() {
        return sharedPreferences.getString("server_url", "");
    }

    public void setSharedPreferenceServerUrl(String server_url) {
        sharedPreferences.edit().putString("server_url", server_url).apply();
    }

    public String getSharedPreferenceUserId() {
        return sharedPreferences.getString("user_id", "");
    }

    public void setSharedPreferenceUserId(String user_id) {
        sharedPreferences.edit().putString("user_id", user_id).apply();
    }

    public void setSharedPreferenceUsername(String username) {
        sharedPreferences.edit().putString("username", username).apply();
    }

    public void setSharedPreferencePassword(String password) {
        sharedPreferences.edit().putString("password", password).apply();
    }

    public void setSharedPreferenceISM3U(boolean is_m3u) {
        sharedPreferences.edit().putBoolean("is_m3u", is_m3u).apply();
    }

    /**
     * The whole account answer is stored as JSON under one key.
     */
    public void setSharedPreferenceLoginModel(UserInfoModel login_model) {
        putJson("login_model", login_model);
    }

    // Seconds since the epoch at which the playlist was last stored; 0 before the first one.
    public long getSharedPreferenceLastPlaylistDate() {
        return sharedPreferences.getLong("last_playlist_date", 0);
    }

    public void setSharedPreferenceLastPlaylistDate(long date) {
        sharedPreferences.edit().putLong("last_playlist_date", date).apply();
    }

    // The stored playlist stays fresh for this many times 72000 seconds.
    public int getSharedPreferenceUpdatePeriod() {
        // When unset it reads 2, which is 144,000 seconds, or 40 hours.
        return sharedPreferences.getInt("update_period", 2);
    }

    public void setSharedPreferenceLiveCategory(List<CategoryModel> categories) {
        // Gson writes each entry with the category_id and category_name keys that CategoryModel
        // declares.
        putJson("live_category", categories);
    }

    public void setSharedPreferenceVodCategory(List<CategoryModel> categories) {
        putJson("vod_category", categories);
    }

    public void setSharedPreferenceSeriesCategory(List<CategoryModel> categories) {
        putJson("series_category", categories);
    }

    public List<String> getSharedPreferenceMyGroupCategory() {
        return getNames("my_group_category");
    }

    public List<String> getSharedPreferenceLiveFavChannels() {
        return getNames("live_fav_channels");
    }

    public List<String> getSharedPreferenceLiveLockChannels() {
        return getNames("live_lock_channels");
    }

    public List<String> getSharedPreferenceVodFavNames() {
        return getNames("vod_fav_names");
    }

    public List<String> getSharedPreferenceSeriesFavNames() {
        return getNames("series_fav_names");
    }

    public List<ResumeModel> getSharedPreferenceResumeModel() {
        // Gson fills each ResumeModel from the name, pro and last_position keys in the stored
        // JSON.
        return getList("resume_model", new TypeToken<List<ResumeModel>>() {}.getType());
    }

    public List<ResumeSeriesModel> getSharedPreferenceRecentSeriesNames() {
        // Each entry keeps a series name with its season and episode positions.
        return getList("recent_series_names", new TypeToken<List<ResumeSeriesModel>>() {}.getType());
    }
}
