/*
 * Fetches a pack's tray image and all its sticker images over HTTP and saves them in one folder
 * per pack. downloadStickerPack builds the URL list with the tray first, shows a progress dialog
 * sized to that list, and enqueues one Retrofit call per URL. Each callback writes its file and
 * then calls onFileAnswered. That method counts answers in the shared answered field and closes
 * everything on the last one. answered and progressDialog belong to the latest call, because each
 * call resets both before it enqueues anything.
 */
package com.lorlelix.royalestickers2.handlers;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorlelix.royalestickers2.models.Sticker;
import com.lorlelix.royalestickers2.models.StickerPack;
import com.lorlelix.royalestickers2.services.DownloadImageService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Downloads the tray image and every sticker of a pack into <folder>/<identifier>/<file name>,
 * with the progress dialog showing. downloadFinished turns true once every file has answered.
 */
public class StickerPackDownloadHandler {
    private static final String TAG = "StickerPackDownload";

    /**
     * Only ever set to true, and only when the last answer of a call arrives. setValue must run on
     * the main thread, which is where Retrofit on Android delivers its callbacks.
     */
    public MutableLiveData<Boolean> downloadFinished = new MutableLiveData<>();
    private ProgressDialogHelper progressDialog;
    /**
     * Counts the callbacks of the current call, successes and failures alike. It is compared with
     * the URL count to detect the end.
     */
    private int answered;

    /**
     * The part of the URL after DownloadImageService.BASE_URL's "storage/", e.g. "<folder>/<file>".
     */
    private String getImageRoute(String url) {
        String[] currentUrl = url.split("/");
        StringBuilder route = new StringBuilder();
        // Skips the first five parts (scheme, empty, host and two path segments) and rejoins the
        // rest. The example becomes "gatos/gatos-tray.png". A URL with fewer than six parts yields
        // "".
        for (int i = 5; i < currentUrl.length; i++) {
            route.append(i > 5 ? "/" : "").append(currentUrl[i]);
        }
        return route.toString();
    }

    public void downloadStickerPack(@NonNull StickerPack stickerPack, @NonNull File folder, @NonNull Activity activity) {
        File packFolder = new File(folder, stickerPack.identifier);
        // A folder that cannot be created is only logged. The downloads still run, and each write
        // then fails inside the IOException branch, which still counts as an answer.
        if (!packFolder.exists() && !packFolder.mkdirs()) {
            Log.e(TAG, "Could not create " + packFolder);
        }

        List<String> urls = new ArrayList<>();
        // The tray goes first, so the total is the sticker count plus one: three stickers means
        // four downloads and four dialog steps.
        urls.add(stickerPack.trayImageFile);
        for (Sticker sticker : stickerPack.stickers) {
            urls.add(sticker.imageFileName);
        }

        // Reset before any call is enqueued, so no callback can count against an earlier total.
        answered = 0;
        progressDialog = new ProgressDialogHelper(activity, urls.size());
        progressDialog.show();

        // No converter is added; Retrofit's built-in handling returns the body raw as
        // ResponseBody.
        DownloadImageService service = new Retrofit.Builder()
                .baseUrl(DownloadImageService.BASE_URL)
                .build()
                .create(DownloadImageService.class);

        for (String url : urls) {
            // The target file is fixed per URL before enqueuing, so each callback writes only its
            // own file.
            File file = new File(packFolder, StickerPackDatabaseHandler.getNameFromURL(url));
            service.downloadImage(getImageRoute(url)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Non-2xx codes and empty bodies are logged and write nothing.
                    if (response.isSuccessful() && response.body() != null) {
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            // bytes() loads the whole image into memory before writing.
                            outputStream.write(response.body().bytes());
                        } catch (IOException e) {
                            Log.e(TAG, "Could not write " + file + ": " + e.getMessage());
                        }
                    } else {
                        Log.e(TAG, "Download of " + url + " failed: " + response.code());
                    }
                    // Counted whether or not the file was written, so a single failure cannot keep
                    // the dialog open.
                    onFileAnswered(urls.size());
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    Log.e(TAG, "Download of " + url + " failed: " + t.getMessage());
                    // Network errors, such as no connection, are counted the same way as answered
                    // calls.
                    onFileAnswered(urls.size());
                }
            });
        }
    }

    /**
     * Runs on the main thread. A failed file also counts, so the dialog never stays open; WhatsApp
     * then refuses the pack and the error dialog tells the user.
     */
    private void onFileAnswered(int total) {
        answered++;
        progressDialog.update();
        // Equality, not >=, so the dialog closes and the value is posted exactly once per call.
        if (answered == total) {
            progressDialog.hide();
            downloadFinished.setValue(true);
        }
    }
}
