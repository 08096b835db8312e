/*
 * Retrofit interface for the provider's player_api.php: each method builds one request against the
 * base URL from RetroClass. The credentials go in as query parameters, or as a form body for the
 * second calls, and Gson turns the JSON answer into the declared type. Callers get a Call and
 * decide when to run it.
 */
package com.cydarex.ibo37protm.remote;

import com.cydarex.ibo37protm.models.CategoryModel;
import com.cydarex.ibo37protm.models.EPGChannel;
import com.cydarex.ibo37protm.models.LoginResponse;
import com.cydarex.ibo37protm.models.MovieModel;
import com.cydarex.ibo37protm.models.SeriesModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The provider's player_api.php. The "second" calls ask for the same lists again as a form POST.
 */
public interface APIService {

    /**
     * With no action, player_api.php answers with the login, holding user_info and server_info.
     */
    @GET("player_api.php")
    Call<LoginResponse> authentication(@Query("username") String username, @Query("password") String password);

    /**
     * Retrofit appends the queries after the fixed action, giving
     * player_api.php?action=get_live_categories&username=U&password=P.
     */
    @GET("player_api.php?action=get_live_categories")
    Call<List<CategoryModel>> get_live_categories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_categories")
    Call<List<CategoryModel>> get_vod_categories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series_categories")
    Call<List<CategoryModel>> get_series_categories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_live_streams")
    Call<List<EPGChannel>> get_live_streams(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_streams")
    Call<List<MovieModel>> get_vod_streams(@Query("username") String username, @Query("password") String password);

    /**
     * Answers map onto SeriesModel by JSON field name.
     */
    @GET("player_api.php?action=get_series")
    Call<List<SeriesModel>> get_series(@Query("username") String username, @Query("password") String password);

    @FormUrlEncoded
    @POST("player_api.php?action=get_live_streams")
    Call<List<EPGChannel>> get_second_live_streams(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("player_api.php?action=get_vod_streams")
    Call<List<MovieModel>> get_second_vod_streams(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("player_api.php?action=get_series")
    Call<List<SeriesModel>> get_second_series(@Field("username") String username, @Field("password") String password);
}
