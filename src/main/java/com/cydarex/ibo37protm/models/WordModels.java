/*
 * Holds fixed English display texts, each behind a getter; with no setters, a plainly constructed
 * instance carries these defaults, and GetSharedInfo builds its category labels from one.
 */
package com.cydarex.ibo37protm.models;

/**
 * The words the screens show.
 */
public class WordModels {

    /**
     * The first three texts are messages for a wrong login, an expired account and a bad link; the
     * rest label the built-in categories.
     */
    private String user_incorrect = "Incorrect username or password";
    private String account_expired = "Your account has expired";
    private String add_correct_alert = "Please enter a correct playlist link";
    private String add_group = "Add Group";
    private String recently_viewed = "Recently Viewed";
    private String all = "All";
    private String favorite = "Favorites";
    private String lock = "Locked";
    private String resume_to_watch = "Resume to Watch";

    public String getUser_incorrect() {
        return user_incorrect;
    }

    public String getAccount_expired() {
        return account_expired;
    }

    public String getAdd_correct_alert() {
        return add_correct_alert;
    }

    public String getAdd_group() {
        return add_group;
    }

    public String getRecently_viewed() {
        return recently_viewed;
    }

    public String getAll() {
        return all;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getLock() {
        return lock;
    }

    public String getResume_to_watch() {
        return resume_to_watch;
    }
}
