/*
 * Saves a list of sticker packs as one JSON document in a "stickers" folder under the app's
 * private files directory, and reads that document back as packs. The writer builds one object per
 * pack holding its metadata, category ids and stickers, wraps them under "sticker_packs", ensures
 * the folder exists, then writes the file. The reader finds the same file through contentPath,
 * which the constructor sets, and passes the stream to ContentFileParserLocal.parseStickerPacks.
 */
package com.lorlelix.royalestickers2;

import android.content.Context;
import android.widget.Toast;

import com.lorlelix.royalestickers2.models.CategoriaAttribute;
import com.lorlelix.royalestickers2.models.Sticker;
import com.lorlelix.royalestickers2.models.StickerPack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerDatabaseManager {

    private static final String TAG = "DataBaseManager";
    /**
     * The writer and the reader both resolve this name inside the stickers folder.
     */
    private static final String DATABASE_FILE_NAME = "localdatabase.json";
    /**
     * Only createStickerFolder assigns this, so it must run before the writer builds its output
     * path from it.
     */
    private File stickerFolder;

    public Context context;

    public StickerDatabaseManager(Context context) {
        this.context = context;
        // The trailing slash lets readLocalStickerDB append DATABASE_FILE_NAME directly; the path
        // names the same folder that createStickerFolder builds.
        contentPath = context.getFilesDir().getAbsolutePath() + File.separator + "stickers/";
    }

    /**
     * Returns true if the folder already exists or mkdirs succeeds; otherwise it shows a short
     * Toast and returns false, and the writer then returns false without writing.
     */
    private boolean createStickerFolder() {
        stickerFolder = new File(context.getFilesDir().getAbsolutePath()
                + File.separator + "stickers");
        if (!stickerFolder.exists()) {
            boolean folderCreated = stickerFolder.mkdirs();
            if (!folderCreated) {
                Toast.makeText(context, "No se pudo crear el directorio stickers", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when the file exists after the write. Null packs are skipped, and a pack
     * whose put throws JSONException is left out because packsArray.put is the last step of its
     * try block.
     */
    public boolean createLocalStickersDB(List<StickerPack> list) {

        // creamos el objeto JSONObject para android
        JSONObject json = new JSONObject();
        JSONArray packsArray = new JSONArray();

        for (StickerPack pack : list) {
            JSONObject packJson = new JSONObject();
            if (pack != null) {
                try {
                    packJson.put("identifier", pack.identifier);
                    packJson.put("name", pack.name);
                    packJson.put("creatorLink", pack.creatorLink);
                    packJson.put("firebaseId", pack.firebaseId);
                    packJson.put("downloads", pack.downloads);
                    packJson.put("newSticker", pack.newSticker);
                    packJson.put("publisher", pack.publisher);
                    packJson.put("avoid_cache", pack.avoidCache);
                    packJson.put("isAnimated", pack.isAnimated);
                    // The animated flag is written under two keys with the same value.
                    packJson.put("animated_sticker_pack", pack.isAnimated);
                    packJson.put("image_data_version", pack.imageDataVersion);
                    packJson.put("license_agreement_website", pack.licenseAgreementWebsite);
                    packJson.put("privacy_policy_website", pack.privacyPolicyWebsite);
                    packJson.put("publisher_email", pack.publisherEmail);
                    packJson.put("publisher_website", pack.publisherWebsite);
                    packJson.put("tray_image_file", pack.trayImageFile);

                    JSONArray categoriasArray = new JSONArray();
                    List<CategoriaAttribute> categoriaAttributeList = pack.getCategorias();
                    // A null or empty category list still yields an empty "categorias" array, so
                    // the key is present for every written pack; the stickers list below works the
                    // same way.
                    if (categoriaAttributeList != null && categoriaAttributeList.size() > 0) {
                        for (int k = 0; k < categoriaAttributeList.size(); k++) {
                            JSONObject categoriaJson = new JSONObject();
                            categoriaJson.put("id_categoria", categoriaAttributeList.get(k).id);
                            categoriasArray.put(categoriaJson);
                        }
                    }
                    packJson.put("categorias", categoriasArray);

                    JSONArray stickersArray = new JSONArray();
                    List<Sticker> stickers = pack.getStickers();
                    if (stickers != null && stickers.size() > 0) {

                        for (int k = 0; k < stickers.size(); k++) {
                            JSONObject stickerJson = new JSONObject();

                            JSONArray emojisArray = new JSONArray();
                            // Every sticker gets this one emoji repeated num_emoji times, so each
                            // "emojis" array holds two identical entries whatever the sticker is.
                            String[] emojis = {"\u2661"}; // los emojis se guardan aqui...
                            int num_emoji = 2;
                            for (int l = 0; l < num_emoji; l++) {
                                emojisArray.put(emojis[0]);
                            }
                            Sticker sticker = stickers.get(k);

                            // A null sticker still adds an empty object, so array positions stay
                            // aligned with the list.
                            if (sticker != null) {
                                stickerJson.put("image_file", stickers.get(k).imageFileName);
                                stickerJson.put("emojis", emojisArray);
                                stickerJson.put("isAnimated", sticker.isAnimated);
                            }
                            stickersArray.put(stickerJson);
                        }
                    }
                    packJson.put("stickers", stickersArray);

                    packsArray.put(packJson);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            json.put("android_play_store_link", "https://play.google.com/store/apps/details?id=com.example.app");
            json.put("ios_app_store_link", "");
            json.put("sticker_packs", packsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The compact JSON text is later turned into bytes with the platform's default charset.
        String data = json.toString();

        if (createStickerFolder()) {
            // FileOutputStream truncates any existing file, so each call replaces the whole stored
            // list.
            try (OutputStream outputStream = new FileOutputStream(stickerFolder.getAbsolutePath() + File.separator + DATABASE_FILE_NAME)) {
                outputStream.write(data.getBytes());
                return new File(stickerFolder.getAbsolutePath() + File.separator + DATABASE_FILE_NAME).exists();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    private String contentPath;

    public List<StickerPack> readLocalStickerDB() {
        File jsonFile = new File(contentPath + DATABASE_FILE_NAME);
        // A missing file gives null rather than an empty list, so callers must check for null.
        if (jsonFile.exists()) {
            try (InputStream contentsInputStream = new FileInputStream(jsonFile)) {
                return ContentFileParserLocal.parseStickerPacks(contentsInputStream);
            } catch (IOException | IllegalStateException e) {
                // Read and parse failures become an unchecked exception whose message starts with
                // the file name, so they reach the caller instead of being swallowed.
                throw new RuntimeException(DATABASE_FILE_NAME + " file has some issues: " + e.getMessage(), e);
            }
        }

        return null;
    }
}
