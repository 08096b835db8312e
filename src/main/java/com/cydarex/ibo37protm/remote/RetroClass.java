/*
 * Builds a Gson-backed APIService for one server.
 */
package com.cydarex.ibo37protm.remote;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClass {

    // serverUrl is the provider's protocol and authority, as the login stores it.
    public static APIService getAPIService(String serverUrl) {
        return new Retrofit.Builder()
                .baseUrl(serverUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
    }
}
