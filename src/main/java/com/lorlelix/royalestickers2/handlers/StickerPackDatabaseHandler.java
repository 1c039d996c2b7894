/*
 * Records downloaded sticker packs in a stickers.json file under the app's files/stickers folder
 * and starts downloading their images. downloadPackInJson marks processFinished false and makes
 * sure the folder exists. It then either writes a new file holding a copy of the pack, or parses
 * the existing file and appends the pack if its identifier is new. When it downloads, it starts a
 * StickerPackDownloadHandler and sets processFinished true once that handler's downloadFinished
 * reports true. Stored copies have their image addresses cut down to file names by getNameFromURL,
 * and saveStickersJson rewrites the whole file from the list.
 */
package com.lorlelix.royalestickers2.handlers;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.lorlelix.royalestickers2.ContentFileParser;
import com.lorlelix.royalestickers2.models.Sticker;
import com.lorlelix.royalestickers2.models.StickerPack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerPackDatabaseHandler {

    public static final String CONTENT_FILE_NAME = "stickers.json";
    /**
     * Must also be a LifecycleOwner, because downloadPackInJson casts it to one to observe the
     * download.
     */
    Activity mActivity;
    /**
     * Set by createStickerFolder; null until that has run.
     */
    File mStickerFolder;
    /**
     * Rebuilt on every downloadPackInJson call from the file, or as a new list when the file is
     * absent.
     */
    public List<StickerPack> savedStickerPacks;
    /**
     * Set false when a download request starts and true when the started download reports it has
     * finished.
     */
    public MutableLiveData<Boolean> processFinished;

    public StickerPackDatabaseHandler(Activity mActivity) {
        this.mActivity = mActivity;
        processFinished = new MutableLiveData<>();
    }

    /**
     * Copies only the file name, emojis, animated flag and size; any other fields keep the
     * defaults of a new Sticker.
     */
    private Sticker cloneSticker(Sticker stickerOrig) {
        Sticker sticker = new Sticker();
        sticker.imageFileName = stickerOrig.imageFileName;
        sticker.emojis = stickerOrig.emojis;
        sticker.isAnimated = stickerOrig.isAnimated;
        sticker.size = stickerOrig.size;
        return sticker;
    }

    /**
     * Copies all fields of the given sticker pack, with a separate copy of each of its stickers.
     */
    private StickerPack cloneStickerPack(StickerPack stickerPackOrig) {
        StickerPack stickerPack = new StickerPack();
        stickerPack.identifier = stickerPackOrig.identifier;
        stickerPack.name = stickerPackOrig.name;
        stickerPack.publisher = stickerPackOrig.publisher;
        stickerPack.trayImageFile = stickerPackOrig.trayImageFile;
        stickerPack.publisherEmail = stickerPackOrig.publisherEmail;
        stickerPack.publisherWebsite = stickerPackOrig.publisherWebsite;
        stickerPack.privacyPolicyWebsite = stickerPackOrig.privacyPolicyWebsite;
        stickerPack.licenseAgreementWebsite = stickerPackOrig.licenseAgreementWebsite;
        stickerPack.imageDataVersion = stickerPackOrig.imageDataVersion;
        stickerPack.avoidCache = stickerPackOrig.avoidCache;
        stickerPack.isAnimated = stickerPackOrig.isAnimated;
        // Filled from isAnimated, so the two animation fields of the copy always agree.
        stickerPack.animatedStickerPack = stickerPackOrig.isAnimated;
        stickerPack.stickers = new ArrayList<>();
        // Each sticker is copied so that getNameFromURLStickerPack can rewrite file names on the
        // copy while the original pack keeps its full addresses for the download.
        for (Sticker sticker : stickerPackOrig.stickers) {
            stickerPack.stickers.add(cloneSticker(sticker));
        }
        stickerPack.downloads = stickerPackOrig.downloads;
        stickerPack.newSticker = stickerPackOrig.newSticker;
        stickerPack.timeStamp = stickerPackOrig.timeStamp;
        stickerPack.firebaseId = stickerPackOrig.firebaseId;
        stickerPack.creatorLink = stickerPackOrig.creatorLink;
        stickerPack.searchKeywords = stickerPackOrig.searchKeywords;
        stickerPack.iosAppStoreLink = stickerPackOrig.iosAppStoreLink;
        stickerPack.totalSize = stickerPackOrig.totalSize;
        stickerPack.androidPlayStoreLink = stickerPackOrig.androidPlayStoreLink;
        stickerPack.isWhitelisted = stickerPackOrig.isWhitelisted;
        return stickerPack;
    }

    static String getNameFromURL(String url){

        String[] currentUrl = url.split("/");
        String imageName = "gatos-4.webp";

        if (currentUrl.length > 6) {
            imageName = currentUrl[6];
        }

        return imageName;
    }

    /**
     * Rewrites the tray image and every sticker file name in place and returns the same object; it
     * is only called on clones.
     */
    private StickerPack getNameFromURLStickerPack(StickerPack stickerPack){

        stickerPack.trayImageFile = getNameFromURL(stickerPack.trayImageFile);

        for (Sticker sticker : stickerPack.stickers){
            sticker.imageFileName = getNameFromURL(sticker.imageFileName);
        }

        return stickerPack;
    }

    private boolean createStickerFolder() {
        // Resolves to files/stickers inside app storage and records it in mStickerFolder for later
        // writes.
        mStickerFolder = new File(mActivity.getFilesDir().getAbsolutePath() + File.separator + "stickers");
        if (!mStickerFolder.exists()) {
            // If the folder cannot be made, the user sees a toast and callers skip their work.
            if (!mStickerFolder.mkdirs()) {
                Toast.makeText(mActivity, "No se pudo crear el directorio stickers", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    public void downloadPackInJson(StickerPack stickerPack) {

        // Observers see false first, so they can wait for the true set when the download finishes.
        processFinished.setValue(false);

        if (createStickerFolder()){

            savedStickerPacks = new ArrayList<>();
            String path = mActivity.getFilesDir().getAbsolutePath() + File.separator + "stickers/";
            String jsonFilePath = path + CONTENT_FILE_NAME;
            File jsonFile = new File(jsonFilePath);

            // No file yet: it is created holding only this pack.
            if (!jsonFile.exists()) {

                final StickerPack newStickerPack = cloneStickerPack(stickerPack);
                savedStickerPacks.add(getNameFromURLStickerPack(newStickerPack));

                // The JSON record is written before the image download starts.
                saveStickersJson(savedStickerPacks);

                StickerPackDownloadHandler downloadHandler = new StickerPackDownloadHandler();
                // The original pack is passed, so the downloader gets full addresses rather than
                // the shortened file names.
                downloadHandler.downloadStickerPack(stickerPack, mStickerFolder, mActivity);

                // The observer removes itself after the first true, so a later change cannot set
                // processFinished again from this request.
                downloadHandler.downloadFinished.observe((LifecycleOwner) mActivity, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean finished) {

                        if (finished){
                            processFinished.setValue(true);
                            downloadHandler.downloadFinished.removeObserver(this);
                        }
                    }
                });


            } else {

                // Try-with-resources closes the stream. A read or parse failure is rethrown
                // unchecked, which ends the call.
                try (InputStream contentsInputStream = new FileInputStream(jsonFile)) {
                    savedStickerPacks = ContentFileParser.parseStickerPacks(contentsInputStream);
                } catch (IOException | IllegalStateException e) {
                    throw new RuntimeException(CONTENT_FILE_NAME + " file has some issues: " + e.getMessage(), e);
                }

                // The download starts whether or not the pack is already recorded; only the JSON
                // append below depends on the identifier being new.
                if (savedStickerPacks.size() > 0) {

                    boolean exist = false;

                    for (StickerPack saved : savedStickerPacks){

                        // Packs are matched by identifier alone.
                        if(saved.identifier.equals(stickerPack.identifier)){

                            exist = true;
                            break;
                        }
                    }

                    StickerPackDownloadHandler downloadHandler = new StickerPackDownloadHandler();
                    downloadHandler.downloadStickerPack(stickerPack, mStickerFolder, mActivity);

                    downloadHandler.downloadFinished.observe((LifecycleOwner) mActivity, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean finished) {

                            if (finished){

                                processFinished.setValue(true);
                                downloadHandler.downloadFinished.removeObserver(this);
                            }
                        }
                    });

                    // A new pack is appended and then the whole list is written back to the file.
                    if (!exist) {

                        final StickerPack newStickerPack = cloneStickerPack(stickerPack);
                        savedStickerPacks.add(getNameFromURLStickerPack(newStickerPack));

                        saveStickersJson(savedStickerPacks);
                    }
                }
            }

        }

    }

    /**
     * Builds a root object with two store-link fields and a "sticker_packs" array, then overwrites
     * stickers.json with it.
     */
    private void saveStickersJson(@NonNull List<StickerPack> stickerPacks) {

        JSONObject fileContents = new JSONObject();
        JSONArray providerJsonList = new JSONArray();

        for (StickerPack stickerPack : stickerPacks) {

            final JSONObject stickerPackObject = new JSONObject();
            // Null entries are skipped. A JSONException partway through a pack leaves that pack
            // out, because the object is only added to the array after all its fields are put.
            if (stickerPack != null) {
                try {

                    stickerPackObject.put("identifier", stickerPack.identifier);
                    stickerPackObject.put("name", stickerPack.name);
                    stickerPackObject.put("downloads", stickerPack.downloads);
                    stickerPackObject.put("newSticker", stickerPack.newSticker);
                    stickerPackObject.put("publisher", stickerPack.publisher);
                    stickerPackObject.put("avoid_cache", stickerPack.avoidCache);
                    stickerPackObject.put("isAnimated", stickerPack.isAnimated);
                    // Both animation keys are written from the same isAnimated field.
                    stickerPackObject.put("animated_sticker_pack", stickerPack.isAnimated);
                    stickerPackObject.put("image_data_version", stickerPack.imageDataVersion);

                    stickerPackObject.put("license_agreement_website", stickerPack.licenseAgreementWebsite);
                    stickerPackObject.put("privacy_policy_website", stickerPack.privacyPolicyWebsite);
                    stickerPackObject.put("publisher_email", stickerPack.publisherEmail);
                    stickerPackObject.put("publisher_website", stickerPack.publisherWebsite);
                    stickerPackObject.put("tray_image_file", stickerPack.trayImageFile);

                    final JSONArray stickerArray = new JSONArray();
                    List<Sticker> stickers = stickerPack.getStickers();
                    // A pack with no stickers, or a null list, is written with an empty "stickers"
                    // array.
                    if (stickers != null && stickers.size() > 0) {

                        for (int i = 0; i < stickers.size(); i++) {
                            JSONObject stickerObject = new JSONObject();

                            JSONArray emojisArray = new JSONArray();
                            // Every sticker is written with the same two-entry emoji list; the
                            // sticker's own emojis field is not used.
                            for (int x = 0; x < 2; x++) {
                                emojisArray.put("♡");
                            }
                            Sticker sticker = stickers.get(i);
                            // A null sticker still adds an empty object to the array, so positions
                            // match the source list.
                            if (sticker != null) {
                                stickerObject.put("image_file", stickers.get(i).imageFileName);
                                stickerObject.put("emojis", emojisArray);
                                stickerObject.put("isAnimated", sticker.isAnimated);
                            }

                            stickerArray.put(stickerObject);
                        }
                    }
                    stickerPackObject.put("stickers", stickerArray);

                    providerJsonList.put(stickerPackObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // The same store links are written into every file.
            fileContents.put("android_play_store_link", "https://play.google.com/store/apps/details?id=com.example.stickers");
            fileContents.put("ios_app_store_link", "");
            fileContents.put("sticker_packs", providerJsonList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String savedContent = fileContents.toString();

        // Makes sure the folder exists again and sets mStickerFolder before the path is used.
        if (createStickerFolder()){
            // save to file
            try {
                // FileOutputStream without append mode replaces the previous file contents in
                // full.
                try (FileOutputStream contentfile = new FileOutputStream(mStickerFolder.getAbsolutePath() + File.separator + CONTENT_FILE_NAME)) {
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    contentfile.write(savedContent.getBytes());
                }
            } catch (Exception exceptionIn) {
                // Write failures are only printed, so callers are not told the file was left
                // unchanged or partly written.
                exceptionIn.printStackTrace();
            }
        }
    }
}
