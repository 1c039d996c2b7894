/*
 * Turns a JSON stream of sticker packs into StickerPack objects using Android's streaming
 * JsonReader. parseStickerPacks opens the reader and passes it to readStickerPacks. That method
 * walks the top-level object and hands each pack to readStickerPack, which reads its stickers
 * through readStickers, readSticker and readEmojis. Unknown keys are skipped. Each sticker and
 * each pack is checked right after its object closes, and any broken rule throws
 * IllegalStateException, which ends the whole parse. The store links found at the top level are
 * copied onto every pack once all packs are read, so they may appear before or after
 * "sticker_packs".
 */
package com.lorlelix.royalestickers2;

import android.text.TextUtils;
import android.util.JsonReader;

import androidx.annotation.NonNull;

import com.lorlelix.royalestickers2.models.Sticker;
import com.lorlelix.royalestickers2.models.StickerPack;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ContentFileParser {

    private static final int LIMIT_EMOJI_COUNT = 2;

    /**
     * Closing the JsonReader also closes the wrapped reader and the caller's stream, including
     * when parsing throws.
     */
    @NonNull
    public static List<StickerPack> parseStickerPacks(@NonNull InputStream contentsInputStream) throws IOException {
        try (JsonReader reader = new JsonReader(new InputStreamReader(contentsInputStream))) {
            return readStickerPacks(reader);
        }
    }

    @NonNull
    private static List<String> readEmojis(@NonNull JsonReader reader) throws IOException {
        List<String> emojis = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            String emoji = reader.nextString();
            emojis.add(emoji);
        }
        reader.endArray();
        return emojis;
    }

    @NonNull
    private static Sticker readSticker(@NonNull JsonReader reader) throws IOException {
        String imageFile = null;
        boolean isAnimated = false;
        List<String> emojis = new ArrayList<>();

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "image_file":
                    imageFile = reader.nextString();
                    break;
                case "emojis":
                    emojis = readEmojis(reader);
                    break;
                case "isAnimated":
                    isAnimated = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        validateSticker(imageFile);
        return new Sticker(imageFile, emojis, isAnimated);
    }

    @NonNull
    private static StickerPack readStickerPack(@NonNull JsonReader reader) throws IOException {
        String identifier = null;
        String name = null;
        boolean newSticker = false;
        String publisherName = null;
        String trayImageFile = null;
        String publisherEmail = null;
        String publisherWebsite = null;
        String privacyPolicyWebsite = null;
        String licenseAgreementWebsite = null;
        boolean avoidCache = false;
        boolean isAnimated = false;
        String imageDataVersion = "";
        List<Sticker> stickers = new ArrayList<>();

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "identifier":
                    identifier = reader.nextString();
                    break;
                case "name":
                    name = reader.nextString();
                    break;
                case "newSticker":
                    newSticker = reader.nextBoolean();
                    break;
                case "publisher":
                    publisherName = reader.nextString();
                    break;
                case "tray_image_file":
                    trayImageFile = reader.nextString();
                    break;
                case "publisher_email":
                    publisherEmail = reader.nextString();
                    break;
                case "publisher_website":
                    publisherWebsite = reader.nextString();
                    break;
                case "privacy_policy_website":
                    privacyPolicyWebsite = reader.nextString();
                    break;
                case "license_agreement_website":
                    licenseAgreementWebsite = reader.nextString();
                    break;
                case "avoid_cache":
                    avoidCache = reader.nextBoolean();
                    break;
                case "isAnimated":
                    isAnimated = reader.nextBoolean();
                    break;
                case "image_data_version":
                    imageDataVersion = reader.nextString();
                    break;
                case "stickers":
                    stickers = readStickers(reader);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Checks run after endObject so that every key, in whatever order it appears, has been
        // read first.
        validateStickerPack(identifier, name, publisherName, trayImageFile, stickers, imageDataVersion);
        StickerPack stickerPack = new StickerPack(identifier, name, newSticker, publisherName, trayImageFile, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite, imageDataVersion, avoidCache, isAnimated);
        stickerPack.setStickers(stickers);
        return stickerPack;
    }

    @NonNull
    private static List<StickerPack> readStickerPacks(@NonNull JsonReader reader) throws IOException {
        String androidPlayStoreLink = null;
        String iosAppStoreLink = null;
        List<StickerPack> stickerPackList = new ArrayList<>();

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "android_play_store_link":
                    androidPlayStoreLink = reader.nextString();
                    break;
                case "ios_app_store_link":
                    iosAppStoreLink = reader.nextString();
                    break;
                case "sticker_packs":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        stickerPackList.add(readStickerPack(reader));
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        // A document without "sticker_packs", or with an empty array, is rejected instead of
        // yielding an empty list.
        if (stickerPackList.isEmpty()) {
            throw new IllegalStateException("Sticker pack list cannot be empty.");
        }
        // Every pack gets the same two links; a missing link key leaves null on each pack.
        for (StickerPack stickerPack : stickerPackList) {
            stickerPack.setAndroidPlayStoreLink(androidPlayStoreLink);
            stickerPack.setIosAppStoreLink(iosAppStoreLink);
        }
        return stickerPackList;
    }

    @NonNull
    private static List<Sticker> readStickers(@NonNull JsonReader reader) throws IOException {
        List<Sticker> stickers = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            stickers.add(readSticker(reader));
        }
        reader.endArray();
        return stickers;
    }

    /**
     * Requires a non-empty bare .webp file name. For example, "cat.webp" passes, while "cat.png",
     * "img/cat.webp" and "..cat.webp" each throw.
     */
    private static void validateSticker(String imageFile) {
        if (TextUtils.isEmpty(imageFile)) {
            throw new IllegalStateException("Sticker image file cannot be empty.");
        }
        if (!imageFile.endsWith(".webp")) {
            throw new IllegalStateException("Image file for stickers should be .webp. " +
                    "Image file is: " + imageFile);
        }
        if (imageFile.contains("..") || imageFile.contains("/")) {
            throw new IllegalStateException("The file name should not contain .. or / to prevent " +
                    "directory traversal. " + "Image file is: " + imageFile);
        }
    }

    /**
     * Checks the required pack fields one after another; the first that fails throws, so the
     * message names only that field.
     */
    private static void validateStickerPack(String identifier, String name, String publisherName, String trayImageFile, List<Sticker> stickers, String imageDataVersion) {
        if (TextUtils.isEmpty(identifier)) {
            throw new IllegalStateException("Identifier cannot be empty.");
        }
        if (TextUtils.isEmpty(name)) {
            throw new IllegalStateException("Name cannot be empty.");
        }
        if (TextUtils.isEmpty(publisherName)) {
            throw new IllegalStateException("Publisher cannot be empty.");
        }
        if (TextUtils.isEmpty(trayImageFile)) {
            throw new IllegalStateException("Tray image file cannot be empty.");
        }
        if (stickers == null || stickers.isEmpty()) {
            throw new IllegalStateException("Sticker list is empty.");
        }

        // The isEmpty check above guarantees identifier is non-null here, so contains cannot hit a
        // null.
        if (identifier.contains("..") || identifier.contains("/")) {
            throw new IllegalStateException("Identifier should not contain .. or / to prevent " +
                    "directory traversal.");
        }
        if (TextUtils.isEmpty(imageDataVersion)) {
            throw new IllegalStateException("Image data version should not be empty.");
        }
    }
}
