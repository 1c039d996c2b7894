/*
 * Covers both JSON readers of sticker packs. ContentFileParser reads a stickers.json style
 * document and throws IllegalStateException on any broken pack. On the local database path,
 * StickerDatabaseManager writes packs and ContentFileParserLocal reads them back. PACK is one
 * valid pack, and each broken case applies one text replacement to it, so every failure comes from
 * a single change.
 */
package com.lorlelix.royalestickers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lorlelix.royalestickers2.models.CategoriaAttribute;
import com.lorlelix.royalestickers2.models.Sticker;
import com.lorlelix.royalestickers2.models.StickerPack;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ParsersTest extends AppTestBase {
    private static final String PACK = "{\"identifier\":\"gatos\",\"name\":\"Gatos\",\"publisher\":\"Royale\","
            + "\"tray_image_file\":\"tray.png\",\"image_data_version\":\"1\",\"avoid_cache\":true,\"isAnimated\":true,"
            + "\"extra\":{\"x\":[1]},\"stickers\":[{\"image_file\":\"1.webp\",\"emojis\":[\"a\",\"b\"],\"isAnimated\":true}]}";

    private static List<StickerPack> parse(String packs, String links) throws IOException {
        // links is placed before sticker_packs, so it must end with a comma when it is not empty.
        String json = "{" + links + "\"sticker_packs\":[" + packs + "]}";
        return ContentFileParser.parseStickerPacks(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void stickersJsonParserKeepsValidPacksAndRefusesBrokenOnes() throws IOException {
        // The second pack is made by renaming gatos to perros; the top-level ios link then shows
        // up on the parsed pack.
        List<StickerPack> packs = parse(PACK + "," + PACK.replace("gatos", "perros"), "\"ios_app_store_link\":\"ios\",");
        assertEquals(2, packs.size());
        StickerPack pack = packs.get(1);
        assertEquals("perros", pack.identifier);
        assertTrue(pack.avoidCache && pack.isAnimated);
        assertEquals("ios", pack.iosAppStoreLink);
        assertEquals(Arrays.asList("a", "b"), pack.stickers.get(0).emojis);
        assertTrue(pack.stickers.get(0).isAnimated);

        // Each pair is the text to find and its replacement. The cases are an empty or non-webp
        // sticker file, a file name with .. or a slash, an empty or slashed identifier, an empty
        // name, publisher or tray image, no image_data_version, and no stickers at all.
        String[][] broken = {
                {"\"1.webp\"", "\"\""}, {"1.webp", "1.png"}, {"1.webp", "..1.webp"}, {"1.webp", "a/1.webp"},
                {"\"gatos\"", "\"\""}, {"\"gatos\"", "\"a/b\""}, {"\"Gatos\"", "\"\""}, {"\"Royale\"", "\"\""},
                {"\"tray.png\"", "\"\""}, {"\"image_data_version\":\"1\",", ""},
                {"{\"image_file\":\"1.webp\",\"emojis\":[\"a\",\"b\"],\"isAnimated\":true}", ""}};
        for (String[] change : broken) {
            String json = PACK.replace(change[0], change[1]);
            // The JSON text is the assertion message, so a failure names the case that still
            // parsed.
            assertThrows(json, IllegalStateException.class, () -> parse(json, ""));
        }
        // An empty sticker_packs list is refused by this parser as well.
        assertThrows(IllegalStateException.class, () -> parse("", "\"android_play_store_link\":\"play\","));
    }

    @Test
    public void localDatabaseKeepsAppFieldsAndUrlsAndRefusesBrokenJson() throws IOException {
        // The empty strings fill the remaining constructor arguments; no play store link is given,
        // yet the pack read back carries one.
        StickerPack pack = new StickerPack("gatos-animados", "Gatos", true, "Royale", "https://stickers.example/t.png",
                "", "", "", "", "1", false, true);
        pack.firebaseId = "RS0007";
        pack.creatorLink = "https://creator.example/g";
        pack.downloads = 42;
        CategoriaAttribute categoria = new CategoriaAttribute();
        categoria.id = 6;
        pack.categorias = Collections.singletonList(categoria);
        pack.setStickers(Collections.singletonList(new Sticker("https://stickers.example/1.webp", null, true)));
        StickerDatabaseManager database = new StickerDatabaseManager(RuntimeEnvironment.getApplication());
        // The null entry is dropped: the write reports success and only one pack is read back.
        assertTrue(database.createLocalStickersDB(Arrays.asList(pack, null)));

        // Read at once by a new manager, as the home list reads it.
        List<StickerPack> read = new StickerDatabaseManager(RuntimeEnvironment.getApplication()).readLocalStickerDB();
        assertEquals(1, read.size());
        StickerPack back = read.get(0);
        // App-only fields (firebaseId, creatorLink, downloads, categories) must survive the write
        // and read round trip.
        assertEquals("RS0007", back.firebaseId);
        assertEquals("https://creator.example/g", back.creatorLink);
        assertEquals(42, back.downloads);
        assertEquals(Integer.valueOf(6), back.categorias.get(0).id);
        assertTrue(back.newSticker && back.isAnimated && back.animatedStickerPack);
        assertEquals("https://stickers.example/1.webp", back.stickers.get(0).imageFileName);
        assertTrue(back.stickers.get(0).isAnimated);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", back.androidPlayStoreLink);

        // A cut-off document throws IOException instead of returning partial packs.
        assertThrows(IOException.class, () -> ContentFileParserLocal.parseStickerPacks(
                new ByteArrayInputStream("{\"sticker_packs\":[".getBytes(StandardCharsets.UTF_8))));
        // Unlike the stickers.json parser, no packs is an empty list, not an error.
        assertTrue(ContentFileParserLocal.parseStickerPacks(new ByteArrayInputStream("{}".getBytes(StandardCharsets.UTF_8))).isEmpty());
    }
}
