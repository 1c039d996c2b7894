/*
 * Turns the bytes of the local database into StickerPack objects. parseStickerPacks drains and
 * decodes the stream and passes the root object to readStickerPacks, which builds one pack per
 * entry of sticker_packs through readStickerPack and readSticker. The two store links sit once at
 * the root and are copied onto each pack. Any JSON error, including an array entry that is not an
 * object, reaches the caller as an IOException that wraps the JSONException.
 */
package com.lorlelix.royalestickers2;

import androidx.annotation.NonNull;

import com.lorlelix.royalestickers2.models.CategoriaAttribute;
import com.lorlelix.royalestickers2.models.Sticker;
import com.lorlelix.royalestickers2.models.StickerPack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads back localdatabase.json as StickerDatabaseManager.createLocalStickersDB writes it. Unlike
 * ContentFileParser it keeps the fields that only the app uses (firebaseId, creatorLink,
 * downloads, categorias) and applies none of WhatsApp's rules, because image names here are
 * still the full URLs. Missing keys keep their default values.
 */
public class ContentFileParserLocal {

    @NonNull
    public static List<StickerPack> parseStickerPacks(@NonNull InputStream contentsInputStream) throws IOException {
        ByteArrayOutputStream contents = new ByteArrayOutputStream();
        // The try-with-resources closes the caller's stream once it has been drained, so callers
        // must not reuse it afterwards.
        try (InputStream in = contentsInputStream) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                contents.write(buffer, 0, read);
            }
        }
        try {
            // The whole document is buffered first because JSONObject parses complete text.
            // Malformed text is rethrown as IOException, so callers handle a single checked error
            // type.
            return readStickerPacks(new JSONObject(contents.toString("UTF-8")));
        } catch (JSONException e) {
            throw new IOException("Invalid local database: " + e.getMessage(), e);
        }
    }

    @NonNull
    private static List<StickerPack> readStickerPacks(@NonNull JSONObject json) throws JSONException {
        // The null fallback keeps an absent link as null rather than an empty string.
        String androidPlayStoreLink = json.optString("android_play_store_link", null);
        String iosAppStoreLink = json.optString("ios_app_store_link", null);
        List<StickerPack> stickerPackList = new ArrayList<>();

        JSONArray packs = json.optJSONArray("sticker_packs");
        // The null check in the loop condition makes a file without sticker_packs yield an empty
        // list instead of failing.
        for (int i = 0; packs != null && i < packs.length(); i++) {
            StickerPack stickerPack = readStickerPack(packs.getJSONObject(i));
            stickerPack.setAndroidPlayStoreLink(androidPlayStoreLink);
            stickerPack.setIosAppStoreLink(iosAppStoreLink);
            stickerPackList.add(stickerPack);
        }
        return stickerPackList;
    }

    @NonNull
    private static StickerPack readStickerPack(@NonNull JSONObject json) throws JSONException {
        StickerPack stickerPack = new StickerPack(
                json.optString("identifier", null),
                json.optString("name", null),
                json.optBoolean("newSticker"),
                json.optString("publisher", null),
                json.optString("tray_image_file", null),
                json.optString("publisher_email", null),
                json.optString("publisher_website", null),
                json.optString("privacy_policy_website", null),
                json.optString("license_agreement_website", null),
                json.optString("image_data_version", null),
                json.optBoolean("avoid_cache"),
                json.optBoolean("isAnimated"));
        // When the key is missing, the flag copies isAnimated. For example, an entry with
        // isAnimated true and no animated_sticker_pack ends up with both true.
        stickerPack.animatedStickerPack = json.optBoolean("animated_sticker_pack", stickerPack.isAnimated);
        stickerPack.creatorLink = json.optString("creatorLink", null);
        stickerPack.firebaseId = json.optString("firebaseId", null);
        // A pack saved without a download count reads back as 0.
        stickerPack.downloads = json.optInt("downloads");

        List<CategoriaAttribute> categorias = new ArrayList<>();
        JSONArray categoriasJson = json.optJSONArray("categorias");
        for (int i = 0; categoriasJson != null && i < categoriasJson.length(); i++) {
            CategoriaAttribute categoria = new CategoriaAttribute();
            // Each JSON entry yields exactly one CategoriaAttribute, so the list length matches
            // the array. The id stays null when an entry has no id_categoria, and getInt throws on
            // a non-numeric value, which surfaces as IOException.
            categoria.id = categoriasJson.getJSONObject(i).has("id_categoria") ? categoriasJson.getJSONObject(i).getInt("id_categoria") : null;
            categorias.add(categoria);
        }
        // categorias is never null after parsing; it is an empty list when the key is absent.
        stickerPack.categorias = categorias;

        List<Sticker> stickers = new ArrayList<>();
        JSONArray stickersJson = json.optJSONArray("stickers");
        for (int i = 0; stickersJson != null && i < stickersJson.length(); i++) {
            stickers.add(readSticker(stickersJson.getJSONObject(i)));
        }
        // Stickers keep their JSON order, which the grids and preview rows rely on when they index
        // into them.
        stickerPack.setStickers(stickers);
        return stickerPack;
    }

    @NonNull
    private static Sticker readSticker(@NonNull JSONObject json) throws JSONException {
        List<String> emojis = new ArrayList<>();
        JSONArray emojisJson = json.optJSONArray("emojis");
        for (int i = 0; emojisJson != null && i < emojisJson.length(); i++) {
            emojis.add(emojisJson.getString(i));
        }
        // A sticker without emojis gets an empty list, and image_file is kept exactly as stored.
        return new Sticker(json.optString("image_file", null), emojis, json.optBoolean("isAnimated"));
    }
}
