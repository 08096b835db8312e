/*
 * A category id and name; @SerializedName makes Gson read and write them as category_id and
 * category_name, both in API answers and in stored lists.
 */
package com.cydarex.ibo37protm.models;

import com.google.gson.annotations.SerializedName;

public class CategoryModel {

    @SerializedName("category_id")
    private String id;

    @SerializedName("category_name")
    private String name;

    public CategoryModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
