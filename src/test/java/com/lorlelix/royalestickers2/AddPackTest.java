/*
 * Robolectric tests of adding a pack to WhatsApp. The flows covered are: adding from a home-list
 * row and from the details screen, the error paths when WhatsApp refuses the pack or is missing,
 * the rule that a pack counts as added only when every installed WhatsApp has it, and the content
 * provider that serves saved packs. The static helpers apiPack, details, addAndWaitForWhatsApp,
 * uninstall and errorDialogShown build packs, open screens and drive those flows.
 */
package com.lorlelix.royalestickers2;

import static com.lorlelix.royalestickers2.ExploreTest.idle;
import static com.lorlelix.royalestickers2.ExploreTest.launch;
import static com.lorlelix.royalestickers2.ExploreTest.startNext;
import static com.lorlelix.royalestickers2.PackDetailsTest.firstPackRow;
import static com.lorlelix.royalestickers2.PackDetailsTest.loadedBanner;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlelix.royalestickers2.handlers.StickerPackDatabaseHandler;
import com.lorlelix.royalestickers2.models.Sticker;
import com.lorlelix.royalestickers2.models.StickerPack;
import com.whatsapp.WhatsApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class AddPackTest extends AppTestBase {

    /** A pack as the API serves it (files under storage/<id>/). */
    static StickerPack apiPack(String id) {
        // The URLs follow the API layout, so the download route becomes "<id>/<id>-tray.png" and
        // so on. With three stickers, a pack means four files.
        StickerPack pack = new StickerPack();
        pack.identifier = id;
        pack.name = "Pack " + id;
        pack.publisher = "Royale Stickers";
        pack.imageDataVersion = "1";
        String base = "https://stickers.example/api/storage/" + id + "/" + id;
        pack.trayImageFile = base + "-tray.png";
        pack.stickers = new ArrayList<>();
        // Each sticker gets an empty emoji list and is not animated.
        for (int i = 1; i <= 3; i++) pack.stickers.add(new Sticker(base + "-" + i + ".webp", new ArrayList<>(), false));
        return pack;
    }

    static ActivityController<StickerPackDetailsActivity> details(StickerPack pack) {
        // The pack travels under the "sticker_pack" extra, the key the details screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerPackDetailsActivity.class).putExtra("sticker_pack", pack);
        return Robolectric.buildActivity(StickerPackDetailsActivity.class, intent).setup();
    }

    /** Clicks add and runs the main looper until the add-pack intent has gone to WhatsApp. */
    static void addAndWaitForWhatsApp(Activity activity, View addButton) {
        while (shadowOf(activity).getNextStartedActivityForResult() != null) ; // earlier starts (the details screen)
        // The started-activity queue was drained just before this click, so the next peek can only
        // see the intent this click sends.
        addButton.performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
    }

    /** Removes a WhatsApp that the stand-in installed, with its add-pack activity. */
    static void uninstall(String packageName) {
        // The add-pack activity is removed before its package, leaving no component behind that
        // resolves the intent.
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.removeActivity(new ComponentName(packageName, WhatsApp.CONSUMER_PACKAGE + ".EnableStickerPackActivity"));
        packageManager.removePackage(packageName);
    }

    static boolean errorDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Requires the error layout's title view, so a progress or other dialog that happens to be
        // the latest one does not count.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.error_dialog_title) != null;
    }

    @Test
    public void addFromHomeRow() {
        MainActivity main = launch(R.id.nav_home).get();
        RecyclerView list = main.findViewById(R.id.sticker_pack_list_firebase);
        StickerPackListItemViewHolder row = firstPackRow(list);
        // Waits for the interstitial to load, so the add click has an ad to show.
        idle(1000); // the interstitial loads
        List<View> shownAds = new ArrayList<>();
        ((ViewGroup) main.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shownAds.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        row.container.findViewById(R.id.buttonAdd).performClick();
        File stickers = new File(main.getFilesDir(), "stickers");
        // Asserted straight after the click, so the pack list file is written synchronously,
        // before any image download finishes.
        assertTrue(new File(stickers, "stickers.json").exists());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertNotNull(progress.findViewById(R.id.status_text));

        // The add intent goes out only after the downloads end, and by then the progress dialog
        // must already be closed.
        waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        assertFalse(progress.isShowing());
        // A product above zero means both the tray image and the last sticker are non-empty files.
        assertTrue(new File(stickers, "gatos/gatos-tray.png").length() * new File(stickers, "gatos/gatos-3.webp").length() > 0);
        assertEquals(1, shownAds.size());
        assertEquals("Ad", ((TextView) shownAds.get(0)).getText().toString());

        // WhatsApp accepts the pack. The pack then counts as added, the row switches to its added
        // button, and the prefs counter of added packs becomes 1.
        assertEquals(Activity.RESULT_OK, WhatsApp.answerLastIntent(main));
        assertTrue(WhitelistCheck.isWhitelisted(main, "gatos"));
        waitUntil(() -> firstPackRow(list).container.findViewById(R.id.buttonAdded).getVisibility() == View.VISIBLE);
        assertEquals(1, main.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("review_packs_added_count", 0));
    }

    @Test
    public void addFromDetailsThenHowToUse() {
        ActivityController<StickerPackDetailsActivity> controller = PackDetailsTest.openDetailsFromHome();
        StickerPackDetailsActivity details = controller.get();
        addAndWaitForWhatsApp(details, details.findViewById(R.id.add_to_whatsapp_button));
        assertEquals(Activity.RESULT_OK, WhatsApp.answerLastIntent(details));
        assertEquals(1, details.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("review_packs_added_count", 0));

        // Pausing and resuming stands for returning from WhatsApp, which triggers the added-state
        // refresh.
        controller.pause().resume(); // back from WhatsApp
        // Once added, the screen swaps the add button for the already-added text and shows the
        // how-to-use button.
        waitUntil(() -> details.findViewById(R.id.already_added_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.add_to_whatsapp_button).getVisibility());
        View howToUse = details.findViewById(R.id.howtousebtn);
        assertEquals(View.VISIBLE, howToUse.getVisibility());
        howToUse.performClick();
        StickerPackInfoActivity info = startNext(details, StickerPackInfoActivity.class).get();
        // Checks the version label on the info screen it opens.
        assertEquals("Emoji Vault 3.1.0", ((TextView) info.findViewById(R.id.textView2)).getText().toString());
        waitUntil(() -> loadedBanner(info.findViewById(R.id.sticker_pack_list_container)) != null);
    }

    @Test
    public void refusalOrNoWhatsAppShowsErrorDialog() throws Exception {
        // Opened directly with an API-shaped pack, without going through the home list.
        StickerPackDetailsActivity details = details(apiPack("perros")).get();
        View add = details.findViewById(R.id.add_to_whatsapp_button);
        // No connection: the files do not download, the dialog still closes, and WhatsApp refuses the pack.
        stopApi();
        addAndWaitForWhatsApp(details, add);
        // WhatsApp answers RESULT_CANCELED because the pack's files are missing, and the error
        // dialog appears instead of a crash or a hang.
        assertEquals(Activity.RESULT_CANCELED, WhatsApp.answerLastIntent(details));
        assertTrue(errorDialogShown());
        // Its button dismisses the error dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.error_dialog_button).performClick();
        assertFalse(errorDialogShown());

        // With no WhatsApp installed, the click shows the error dialog and starts no activity at
        // all.
        uninstall(WhatsApp.CONSUMER_PACKAGE);
        add.performClick();
        waitUntil(AddPackTest::errorDialogShown);
        assertNull(shadowOf(details).peekNextStartedActivityForResult());
    }

    @Test
    public void whitelistedOnlyWhenEveryInstalledWhatsAppHasIt() {
        // Both WhatsApp packages are installed, but the answer adds the pack to the consumer one
        // only.
        WhatsApp.install(RuntimeEnvironment.getApplication(), WhatsApp.CONSUMER_PACKAGE, WhatsApp.BUSINESS_PACKAGE);
        StickerPackDetailsActivity details = details(apiPack("pizza")).get();
        addAndWaitForWhatsApp(details, details.findViewById(R.id.add_to_whatsapp_button));
        assertEquals(Activity.RESULT_OK, WhatsApp.answerLastIntent(details)); // added to com.whatsapp only
        // Not added yet, because the business package lacks the pack.
        assertFalse(WhitelistCheck.isWhitelisted(details, "pizza"));
        uninstall(WhatsApp.BUSINESS_PACKAGE);
        // Once business is removed, the only installed app has the pack. A pack never added,
        // tacos, stays false.
        assertTrue(WhitelistCheck.isWhitelisted(details, "pizza"));
        assertFalse(WhitelistCheck.isWhitelisted(details, "tacos"));
        uninstall(WhatsApp.CONSUMER_PACKAGE);
        // With no WhatsApp left, even pizza counts as not added.
        assertFalse(WhitelistCheck.isWhitelisted(details, "pizza"));
    }

    @Test
    public void savedPacksAreListedOnceAndServedByTheProvider() throws Exception {
        // Only a host activity is needed; the database handler is driven directly.
        StickerPackInfoActivity activity = Robolectric.buildActivity(StickerPackInfoActivity.class).setup().get();
        // gatos is saved twice on purpose, to check that a repeated save does not create a second
        // entry.
        for (String id : new String[]{"gatos", "tacos", "gatos"}) {
            StickerPackDatabaseHandler handler = new StickerPackDatabaseHandler(activity);
            handler.downloadPackInJson(apiPack(id));
            // Still false right after the call, so the save finishes asynchronously and must be
            // awaited.
            assertFalse(handler.processFinished.getValue());
            waitUntil(() -> handler.processFinished.getValue());
        }
        ContentResolver resolver = activity.getContentResolver();
        Uri base = Uri.parse("content://" + StickerContentProvider.CONTENT_PROVIDER_AUTHORITY);
        try (Cursor all = resolver.query(Uri.withAppendedPath(base, "metadata"), null, null, null, null)) {
            // Two rows for three saves: the duplicate gatos is listed once.
            assertEquals(2, all.getCount());
        }
        try (Cursor one = resolver.query(Uri.withAppendedPath(base, "metadata/tacos"), null, null, null, null)) {
            assertTrue(one.moveToFirst());
            assertEquals(1, one.getCount());
            // The icon column holds the bare file name taken from the tray URL, not the URL
            // itself.
            assertEquals("Pack tacos", one.getString(one.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("tacos-tray.png", one.getString(one.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        // An unknown identifier yields an empty cursor rather than an exception.
        try (Cursor none = resolver.query(Uri.withAppendedPath(base, "metadata/perros"), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
        try (Cursor stickers = resolver.query(Uri.withAppendedPath(base, "stickers/gatos"), null, null, null, null)) {
            // Three sticker rows in saved order: the file name is in column 0, and column 1 holds
            // the emoji text the save records for stickers given empty emoji lists.
            assertEquals(3, stickers.getCount());
            stickers.moveToLast();
            assertEquals("gatos-3.webp", stickers.getString(0));
            assertEquals("♡,♡", stickers.getString(1));
        }
        // An asset URI of the form pack id then file name is served as image/webp, with the same
        // bytes as the downloaded file under files/stickers/tacos.
        Uri file = Uri.withAppendedPath(base, "stickers_asset/tacos/tacos-2.webp");
        assertEquals("image/webp", resolver.getType(file));
        try (InputStream in = resolver.openInputStream(file)) {
            assertArrayEquals(Files.readAllBytes(new File(activity.getFilesDir(), "stickers/tacos/tacos-2.webp").toPath()), in.readAllBytes());
        }
        // Only files the pack lists: not the list itself, reached out of the pack's folder.
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(Uri.withAppendedPath(base, "stickers_asset/tacos/..%2Fstickers.json")));
        // A path the provider does not know is rejected with IllegalArgumentException rather than
        // an empty cursor.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(Uri.withAppendedPath(base, "packs"), null, null, null, null));
    }
}
