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
    private static final String DATABASE_FILE_NAME = "localdatabase.json";
    private File stickerFolder;

    public Context context;

    public StickerDatabaseManager(Context context) {
        this.context = context;
        contentPath = context.getFilesDir().getAbsolutePath() + File.separator + "stickers/";
    }

    /**
     * The Toast on failure needs a thread with a Looper, so this path expects the UI thread.
     */
    private boolean createStickerFolder() {
        stickerFolder = new File(context.getFilesDir().getAbsolutePath()
                + File.separator + "stickers");
        if (!stickerFolder.exists()) {
            boolean foldercreate = stickerFolder.mkdirs();
            if (!foldercreate) {
                Toast.makeText(context, "No se pudo crear el directorio stickers", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Writes all packs to stickers/localdatabase.json, replacing any earlier file, and returns
     * true only if the file exists afterwards.
     */
    public boolean createLocalStickersDB(List<StickerPack> list) {

        // creamos el objeto JSONObject para android
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();

        // Null packs are skipped, so the file can list fewer packs than the input.
        for (StickerPack sp : list) {
            JSONObject json2 = new JSONObject();
            if (sp != null) {
                try {
                    json2.put("identifier", sp.identifier);
                    json2.put("name", sp.name);
                    json2.put("creatorLink", sp.creatorLink);
                    json2.put("firebaseId", sp.firebaseId);
                    json2.put("downloads", sp.downloads);
                    json2.put("newSticker", sp.newSticker);
                    json2.put("publisher", sp.publisher);
                    json2.put("avoid_cache", sp.avoidCache);
                    // The animated flag is written under both isAnimated and
                    // animated_sticker_pack.
                    json2.put("isAnimated", sp.isAnimated);
                    json2.put("animated_sticker_pack", sp.isAnimated);
                    json2.put("image_data_version", sp.imageDataVersion);
                    json2.put("license_agreement_website", sp.licenseAgreementWebsite);
                    json2.put("privacy_policy_website", sp.privacyPolicyWebsite);
                    json2.put("publisher_email", sp.publisherEmail);
                    json2.put("publisher_website", sp.publisherWebsite);
                    json2.put("tray_image_file", sp.trayImageFile);

                    JSONArray array2 = new JSONArray();
                    List<CategoriaAttribute> categoriaAttributeList = sp.getCategorias();
                    if (categoriaAttributeList != null && categoriaAttributeList.size() > 0) {
                        for (int k = 0; k < categoriaAttributeList.size(); k++) {
                            JSONObject json3 = new JSONObject();
                            json3.put("id_categoria", categoriaAttributeList.get(k).id);
                            array2.put(json3);
                        }
                    }
                    // categorias is always present, as an empty array when the pack has no
                    // categories.
                    json2.put("categorias", array2);

                    JSONArray array22 = new JSONArray();
                    List<Sticker> stickers = sp.getStickers();
                    if (stickers != null && stickers.size() > 0) {

                        for (int k = 0; k < stickers.size(); k++) {
                            JSONObject json3 = new JSONObject();

                            JSONArray array3 = new JSONArray(); //emojis array
                            // Every sticker gets the same single emoji num_emoji times, so each
                            // emojis array holds two identical entries.
                            String[] emojis = {"\u2661"}; // los emojis se guardan aqui...
                            int num_emoji = 2;
                            for (int l = 0; l < num_emoji; l++) {
                                array3.put(emojis[0]);//emojis
                            }
                            Sticker stk = stickers.get(k);

                            // A null sticker still adds an empty object, so the stickers array
                            // keeps the input list's length and order.
                            if (stk != null) {
                                json3.put("image_file", stickers.get(k).imageFileName);
                                json3.put("emojis", array3);
                                json3.put("isAnimated", stk.isAnimated);
                            }
                            array22.put(json3);
                        }
                    }
                    json2.put("stickers", array22);

                    array.put(json2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            json.put("android_play_store_link", "https://play.google.com/store/apps/details?id=com.example.app");
            json.put("ios_app_store_link", "");
            json.put("sticker_packs", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = json.toString();

        boolean flag;
        if (createStickerFolder()) {
            try (OutputStream outputStream = new FileOutputStream(stickerFolder.getAbsolutePath() + File.separator + DATABASE_FILE_NAME)) {
                // getBytes() uses the default charset, which is UTF-8 on Android.
                outputStream.write(data.getBytes());
                flag = new File(stickerFolder.getAbsolutePath() + File.separator + DATABASE_FILE_NAME).exists();
                return flag;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    private String contentPath;

    public List<StickerPack> readLocalStickerDB() {
        // contentPath ends in "stickers/", so the file name is appended without a separator.
        File jsonFile = new File(contentPath + DATABASE_FILE_NAME);
        if (jsonFile.exists()) {
            try (InputStream contentsInputStream = new FileInputStream(jsonFile)) {
                return ContentFileParserLocal.parseStickerPacks(contentsInputStream);
            } catch (IOException | IllegalStateException e) {
                // Read and parse failures are rethrown unchecked, with the file name in the
                // message.
                throw new RuntimeException(DATABASE_FILE_NAME + " file has some issues: " + e.getMessage(), e);
            }
        }

        // Returns null, not an empty list, when the file does not exist; callers must check for
        // it.
        return null;
    }
}
