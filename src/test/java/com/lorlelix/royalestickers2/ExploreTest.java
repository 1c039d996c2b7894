/*
 * Tests the explore tab: its category grid opens a category screen whose pack list pages as it
 * scrolls, and with the API stopped a connection banner appears that reloads the grid when tapped.
 * The static helpers here launch a tab, build the activity another one started, idle for real time
 * and count pack rows; other tests import them.
 */
package com.lorlelix.royalestickers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;



public class ExploreTest extends AppTestBase {

    /** Launcher -> MainActivity, then a tap on the given tab of the bottom bar. */
    static ActivityController<MainActivity> launch(int tabId) {
        ActivityController<MainActivity> controller = launchMain();
        controller.get().findViewById(tabId).performClick();
        return controller;
    }

    /** Creates the activity that `from` last started, checking its class. */
    static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is checked before building, so a wrong target fails here rather than inside
        // setup.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Runs the main looper for about ms of real time (and more of looper time). */
    static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Built on waitUntil, so the looper keeps running while waiting; any ms beyond its 20 s
        // limit ends in a timed-out AssertionError.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    static int packRows(RecyclerView list) {
        int packs = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // View type 0 marks a pack row; ad rows, view type 1 in AdsTest, are not counted.
            if (list.getAdapter().getItemViewType(i) == 0) packs++;
        }
        return packs;
    }

    @Test
    public void categoriesOpenTheirPacksWithPaging() {
        MainActivity main = launch(R.id.nav_explore).get();
        RecyclerView grid = main.findViewById(R.id.categorias_list);
        // Three bound children means all three categories are on screen.
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        TextView first = ((CategoryItemViewHolder) grid.findViewHolderForAdapterPosition(0)).categoryNameView;
        assertEquals("Animales", first.getText().toString());
        assertEquals("Deportes", ((CategoryItemViewHolder) grid.findViewHolderForAdapterPosition(2)).categoryNameView.getText().toString());

        first.performClick();
        CategorySearchActivity animals = startNext(main, CategorySearchActivity.class).get();
        assertEquals("Animales", ((TextView) animals.findViewById(R.id.categoryName)).getText().toString());
        RecyclerView packs = animals.findViewById(R.id.sticker_pack_list_firebase);
        waitUntil(() -> packs.getAdapter() != null);
        assertEquals(4, packRows(packs));

        // The "new trends" card opens category 6 (6 packs: a page of 5, the 6th on scrolling to the end).
        main.findViewById(R.id.new_trends).performClick();
        CategorySearchActivity trends = startNext(main, CategorySearchActivity.class).get();
        RecyclerView trendList = trends.findViewById(R.id.sticker_pack_list_firebase);
        waitUntil(() -> trendList.getAdapter() != null && trendList.getChildCount() > 0);
        // Only the first page of 5 is shown before any scrolling.
        assertEquals(5, packRows(trendList));
        assertEquals(View.GONE, trends.findViewById(R.id.entry_activity_progress).getVisibility());
        // A scroll far past the end reaches the last row, which asks for the next page.
        trendList.scrollBy(0, 100_000);
        waitUntil(() -> packRows(trendList) == 6);
        // Page 2 was the last: scrolling on asks for nothing more.
        trendList.scrollBy(0, 100_000);
        idle(1000);
        assertEquals(6, packRows(trendList));
    }

    @Test
    public void noConnectionShowsBannerAndRetryLoads() throws Exception {
        // The API is stopped before launch, so the first load fails.
        stopApi();
        MainActivity main = launch(R.id.nav_explore).get();
        View banner = main.findViewById(R.id.connection_status_container);
        waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        RecyclerView grid = main.findViewById(R.id.categorias_list);
        assertNull(grid.getAdapter());

        // Restarting the server first lets the banner's retry reach it; the banner hides once the
        // three categories arrive.
        startStandIns();
        banner.performClick();
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
