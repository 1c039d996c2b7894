/*
 * Declares the Retrofit calls for sticker packs: a paged search, a paged listing by category, a
 * read of the latest database version and a login that sends a Firebase token and gets back a
 * LaravelResponseAuth. Retrofit generates the implementation from these annotations, and each
 * relative path resolves against BASE_URL. Each method only builds a Call; nothing is sent until
 * execute or enqueue runs it, and a Call runs once, so a repeat needs clone().
 */
package com.lorlelix.royalestickers2.services;

import com.lorlelix.royalestickers2.models.LaravelResponseAuth;
import com.lorlelix.royalestickers2.models.LaravelResponseDBversion;
import com.lorlelix.royalestickers2.models.PaginationStickerPacks;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StickerPackService {

    String BASE_URL = "https://stickers.example/api/";

    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("stickerpackquerynew/{page}")
    retrofit2.Call<PaginationStickerPacks> searchStickerPacks(@retrofit2.http.Path(value="page", encoded=true) int page, @Header("Authorization") String token, @Query("query") String query);

    @GET("stickerpacks/{category}/{page}")
    retrofit2.Call<PaginationStickerPacks> getPaginationCategory(@retrofit2.http.Path(value="category", encoded=true) int category, @retrofit2.http.Path(value="page", encoded=true) int page);

    /**
     * The category is fixed at 2 in the path, so getPagination(5) requests the same URL as
     * getPaginationCategory(2, 5).
     */
    @GET("stickerpacks/2/{page}")
    retrofit2.Call<PaginationStickerPacks> getPagination(@retrofit2.http.Path(value="page", encoded=true) int page);

    @GET("dbversion")
    retrofit2.Call<LaravelResponseDBversion> getLastDBversion();

    @FormUrlEncoded
    @POST("login2")
    retrofit2.Call<LaravelResponseAuth> LoginFirebase(@Field("Firebasetoken") String FirebaseToken);
}
