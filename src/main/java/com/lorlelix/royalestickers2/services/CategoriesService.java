/*
 * Retrofit endpoint for one numbered page of categories, parsed into PaginationCategories; its
 * path resolves against BASE_URL.
 */
package com.lorlelix.royalestickers2.services;

import com.lorlelix.royalestickers2.models.PaginationCategories;

import retrofit2.http.GET;

public interface CategoriesService {

    String BASE_URL = "https://stickers.example/api/";

    @GET("categories/{page}")
    retrofit2.Call<PaginationCategories> getPagination(@retrofit2.http.Path(value="page", encoded=true) int page);
}
