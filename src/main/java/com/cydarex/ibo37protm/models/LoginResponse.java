/*
 * Gson fills both parts from the user_info and server_info keys; either is null when the answer
 * lacks that key.
 */
package com.cydarex.ibo37protm.models;

/**
 * The provider's answer to authentication.
 */
public class LoginResponse {

    private UserInfoModel user_info;
    private ServerModel server_info;

    public UserInfoModel getUser_info() {
        return user_info;
    }

    public ServerModel getServerModel() {
        return server_info;
    }
}
