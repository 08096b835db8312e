/*
 * Gson fills status from the login answer; it is null when the key is absent.
 */
package com.cydarex.ibo37protm.models;

/**
 * The account part of the login answer; status is "Active" for a usable account.
 */
public class UserInfoModel {

    private String status;

    public String getStatus() {
        return status;
    }
}
