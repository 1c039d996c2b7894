/*
 * Retrofit endpoint that returns a stored image as a raw, unparsed ResponseBody, its path resolved
 * under BASE_URL.
 */
package com.lorlelix.royalestickers2.services;

import okhttp3.ResponseBody;

import retrofit2.http.GET;

public interface DownloadImageService {

    String BASE_URL = "https://stickers.example/api/storage/";

    /**
     * With encoded=true the route is inserted as given, so slashes in a value like
     * packs/7/tray.png stay path separators instead of becoming %2F.
     */
    @GET("{imageRoute}")
    retrofit2.Call<ResponseBody> downloadImage(@retrofit2.http.Path(value="imageRoute", encoded=true) String imageRoute);
}
