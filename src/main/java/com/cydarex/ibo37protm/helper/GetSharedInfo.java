/*
 * Builds the fixed category lists shown before any playlist exists, and splits XUI playlist links
 * into their account fields.
 */
package com.cydarex.ibo37protm.helper;

import android.net.Uri;

import com.cydarex.ibo37protm.models.CategoryModel;
import com.cydarex.ibo37protm.models.WordModels;

import java.util.ArrayList;
import java.util.List;

public class GetSharedInfo {

    // The built-in live categories, before any playlist is loaded.
    public static List<CategoryModel> getDefaultLiveCategory() {
        // A fresh WordModels supplies the default English labels; the ids are fixed keys kept
        // apart from the labels, so changing a label leaves them intact.
        WordModels wordModels = new WordModels();
        List<CategoryModel> categories = new ArrayList<>();
        categories.add(new CategoryModel("add_group", wordModels.getAdd_group()));
        categories.add(new CategoryModel("resume_id", wordModels.getRecently_viewed()));
        categories.add(new CategoryModel("all_id", wordModels.getAll()));
        categories.add(new CategoryModel("fav_id", wordModels.getFavorite()));
        categories.add(new CategoryModel("lock_id", wordModels.getLock()));
        return categories;
    }

    // The built-in movie categories, before any playlist is loaded.
    public static List<CategoryModel> getDefaultVodCategory() {
        // Unlike the live list, this one has no add_group or lock_id entry, and its resume entry
        // uses the resume_to_watch label.
        WordModels wordModels = new WordModels();
        List<CategoryModel> categories = new ArrayList<>();
        categories.add(new CategoryModel("resume_id", wordModels.getResume_to_watch()));
        categories.add(new CategoryModel("all_id", wordModels.getAll()));
        categories.add(new CategoryModel("fav_id", wordModels.getFavorite()));
        return categories;
    }

    // USER of an XUI link, http://host:port/playlist/USER/PASS/...
    public static String getXUIUsername(String link) {
        return Uri.parse(link).getPathSegments().get(1);
    }

    // PASS of an XUI link, http://host:port/playlist/USER/PASS/...
    public static String getXUIPassword(String link) {
        // Index 2 of the same list, so the path needs at least three segments.
        return Uri.parse(link).getPathSegments().get(2);
    }
}
