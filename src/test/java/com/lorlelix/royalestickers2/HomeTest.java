/*
 * Drives the home tab of MainActivity under Robolectric. Each test launches the activity through
 * start, reads the pack names the list shows, and checks them against the JSON file
 * stickers/localdatabase.json and the prefs value firebaseVersion. Some tests edit that file and
 * then call start again; the next launch reads the file instead of fetching page one, so the edits
 * show up in the list. The helpers share the controller field from AppTestBase. home and view look
 * the fragment up again on every call, so they need start to have made a controller first.
 */
package com.lorlelix.royalestickers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlelix.royalestickers2.fragments.HomeFragment;
import com.lorlelix.royalestickers2.models.StickerPack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class HomeTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The file the home list writes its packs to after loading page one; tests read it, and
     * rewrite it to set what the next start shows.
     */
    private final File database = new File(app.getFilesDir(), "stickers/localdatabase.json");

    /** Starts MainActivity from the launcher (ending the one before) and waits for a filled home list. */
    private void start(int packs) {
        // packs is the row count to wait for; 0 skips the wait, for starts where the list is
        // expected to stay empty.
        endActivity();
        controller = launchMain();
        if (packs > 0) {
            waitUntil(() -> names().size() == packs);
        }
    }

    private HomeFragment home() {
        // The home fragment sits under tag "1", the same tag MainActivityTest treats as the home
        // tab.
        return (HomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("1");
    }

    private <T extends View> T view(int id) {
        return home().requireView().findViewById(id);
    }

    /** Names of the pack rows the list shows (ad rows left out). */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        RecyclerView list = view(R.id.sticker_pack_list_firebase);
        // The adapter null check runs on every round because the list may have no adapter yet, in
        // which case the result is empty.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Rows are read from the fragment's stickerPacksLaravel at the adapter position, so
            // the two must hold rows in the same order; view type 0 together with the instanceof
            // check keeps ad rows out.
            Object row = home().stickerPacksLaravel.get(i);
            if (list.getAdapter().getItemViewType(i) == 0 && row instanceof StickerPack) {
                names.add(((StickerPack) row).name);
            }
        }
        return names;
    }

    /**
     * Scrolling by a very large offset reaches the last row, which is how the paging tests ask for
     * the next page.
     */
    private void scrollToEnd() {
        ((RecyclerView) view(R.id.sticker_pack_list_firebase)).scrollBy(0, 100_000);
    }

    /**
     * Gives pending work about two seconds in all: ten rounds, each running main-looper tasks due
     * within 200 ms and then sleeping 100 ms so background threads can finish. Used after a wait
     * that only proves a lower bound, so late or extra rows still arrive before the exact
     * assertion.
     */
    private void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Turning the interrupt into an AssertionError fails the test instead of going on
                // with unsettled state.
                throw new AssertionError(e);
            }
        }
    }

    private JSONObject readDatabase() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(database.toPath()), StandardCharsets.UTF_8));
    }

    private void search(String text) {
        EditText field = view(R.id.search_field_home);
        field.setText(text);
        // Firing IME_ACTION_SEARCH goes through the field's editor action listener, the same path
        // as the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void newVersionLoadsPageOneAndStoresItOtherwiseReadsTheFile() throws Exception {
        // Page one is five packs here; the stored array must hold the same names in the same
        // order, and firebaseVersion must be saved as 1.
        start(5);
        List<String> shown = names();
        JSONArray stored = readDatabase().getJSONArray("sticker_packs");
        assertEquals(5, stored.length());
        for (int i = 0; i < 5; i++) {
            assertEquals(shown.get(i), stored.getJSONObject(i).getString("name"));
        }
        assertEquals(1, app.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("firebaseVersion", 0));

        // Same version on the next start: the list comes from the file, as it is now.
        JSONObject db = readDatabase();
        // Only the first stored pack is renamed, so after the restart row 0 shows the new name
        // while rows 1 to 4 match the first run, proving the list came from the file.
        db.getJSONArray("sticker_packs").getJSONObject(0).put("name", "Desde el archivo");
        Files.write(database.toPath(), db.toString().getBytes(StandardCharsets.UTF_8));
        start(5);
        assertEquals("Desde el archivo", names().get(0));
        assertEquals(shown.subList(1, 5), names().subList(1, 5));
    }

    @Test
    public void noConnectionShowsTheBannerAndRetryReloads() throws Exception {
        // With the API stopped, start(0) does not wait for rows; a visible banner over an empty
        // list is the no-connection state, and a click on it reloads once the API is back.
        stopApi();
        start(0);
        waitUntil(() -> view(R.id.connection_status_container).getVisibility() == View.VISIBLE);
        assertTrue(names().isEmpty());
        startStandIns();
        view(R.id.connection_status_container).performClick();
        waitUntil(() -> names().size() == 5);
        assertEquals(View.GONE, view(R.id.connection_status_container).getVisibility());

        // Packs shown, the next page fails, and a retry reads the stored packs: shown once.
        List<String> shown = names();
        stopApi();
        scrollToEnd();
        waitUntil(() -> view(R.id.connection_status_container).getVisibility() == View.VISIBLE);
        startStandIns();
        // The current adapter is kept so the wait can spot the retry by a new adapter instance,
        // since the row count stays the same when the retry works.
        RecyclerView.Adapter<?> before = ((RecyclerView) view(R.id.sticker_pack_list_firebase)).getAdapter();
        view(R.id.connection_status_container).performClick();
        waitUntil(() -> ((RecyclerView) view(R.id.sticker_pack_list_firebase)).getAdapter() != before);
        // The same names as before mean the retry rebuilt the list from the stored packs without
        // appending them a second time.
        assertEquals(shown, names());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageSkippingShownPacks() throws Exception {
        start(5);
        List<String> first = names();
        scrollToEnd();
        // Page two adds five more: the first five stay in place and all ten names are distinct.
        waitUntil(() -> names().size() == 10);
        assertEquals(first, names().subList(0, 5));
        assertEquals(10, new HashSet<>(names()).size());
        List<String> all = names();

        // The next start reads the file; keeping packs 1-4 and 6 there makes page 2 hold one shown pack.
        JSONObject db = readDatabase();
        JSONArray packs = db.getJSONArray("sticker_packs");
        // remove(4) drops the fifth stored pack, and removing index 5 until five remain keeps
        // packs 1 to 4 and 6. Page two then brings 6 to 10, pack 6 must not repeat, and the list
        // should equal the first ten names minus the fifth.
        packs.remove(4);
        while (packs.length() > 5) {
            packs.remove(5);
        }
        Files.write(database.toPath(), db.toString().getBytes(StandardCharsets.UTF_8));
        start(5);
        scrollToEnd();
        // The check of 9 or more only bounds the count from below; settle lets any extra row
        // arrive before the exact comparison.
        waitUntil(() -> names().size() >= 9);
        settle();
        List<String> expected = new ArrayList<>(all);
        expected.remove(4);
        assertEquals(expected, names());
    }

    @Test
    public void pagingStopsAtTheLastPage() {
        // Pages of five, five and one give eleven packs, after which noMoreStickers is set.
        start(5);
        scrollToEnd();
        waitUntil(() -> names().size() == 10);
        scrollToEnd();
        waitUntil(() -> names().size() == 11);
        assertTrue(home().noMoreStickers);

        // A start from the file with every page held: scrolling says there are no more.
        start(11);
        scrollToEnd();
        settle();
        assertEquals("No hay más stickers :( ", ShadowToast.getTextOfLatestToast());
        assertEquals(11, names().size());
    }

    @Test
    public void searchUsesTheTokenAndPages() {
        start(5);
        // Search is tried only once the activity holds mLaravelToken.
        waitUntil(() -> controller.get().mLaravelToken != null);
        search("pack");
        // Visibility, count and match are checked in one condition so that a partial or stale list
        // cannot satisfy the wait.
        waitUntil(() -> view(R.id.sticker_pack_list_firebase).getVisibility() == View.VISIBLE
                && names().size() == 5 && names().stream().allMatch(n -> n.toLowerCase().contains("pack")));
        assertEquals(View.GONE, view(R.id.connection_status_container).getVisibility());
        scrollToEnd();
        // The second search page adds three, for eight distinct matching names.
        waitUntil(() -> names().size() == 8);
        assertTrue(names().stream().allMatch(n -> n.toLowerCase().contains("pack")));
        assertEquals(8, new HashSet<>(names()).size());
    }

    @Test
    public void searchNeedsFourCharactersShowsNoResultsAndClearRestores() {
        start(5);
        List<String> original = names();
        waitUntil(() -> controller.get().mLaravelToken != null);
        // Three characters are refused with a toast, and the list stays as it was.
        search("abc");
        assertEquals("Mínimo 4 caracteres para realizar la búsqueda", ShadowToast.getTextOfLatestToast());
        assertEquals(original, names());

        EditText field = view(R.id.search_field_home);
        // This case uses the search button instead of the editor action; zzzz matches nothing, so
        // the list is hidden and the no-results text shows.
        field.setText("zzzz");
        view(R.id.search_btn_home).performClick();
        waitUntil(() -> view(R.id.no_search_results_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.sticker_pack_list_firebase).getVisibility());

        // Clearing empties the field, restores the original names, shows the list again and hides
        // the no-results text.
        view(R.id.clear_search_btn_home).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(original, names());
        assertEquals(View.VISIBLE, view(R.id.sticker_pack_list_firebase).getVisibility());
        assertEquals(View.GONE, view(R.id.no_search_results_text).getVisibility());
    }
}
