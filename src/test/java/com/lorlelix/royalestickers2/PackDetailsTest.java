/*
 * Opens the details screen for the first pack on the home tab and checks what it shows and what
 * its controls do. The static helpers serve other tests as well. firstPackRow finds a laid-out
 * pack row, openDetailsFromHome clicks it and builds the next activity through ExploreTest's
 * helpers, and loadedBanner looks for a visible AdView that has content.
 */
package com.lorlelix.royalestickers2;

import static com.lorlelix.royalestickers2.ExploreTest.launch;
import static com.lorlelix.royalestickers2.ExploreTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PackDetailsTest extends AppTestBase {

    /** The first row of the list that holds a pack (not an ad), once it is laid out. */
    static StickerPackListItemViewHolder firstPackRow(RecyclerView list) {
        // A one-element array lets the lambda hand back the holder it found, since captured locals
        // must be effectively final.
        StickerPackListItemViewHolder[] row = new StickerPackListItemViewHolder[1];
        waitUntil(() -> {
            int position = 0;
            // Rows whose view type is not 0 are skipped; if no pack row exists, position runs past
            // the end, the lookup gives null and the wait goes on.
            while (list.getAdapter() != null && position < list.getAdapter().getItemCount()
                    && list.getAdapter().getItemViewType(position) != 0) position++;
            // findViewHolderForAdapterPosition gives null until the row is laid out, which is why
            // the lookup sits inside the wait.
            row[0] = (StickerPackListItemViewHolder) list.findViewHolderForAdapterPosition(position);
            return row[0] != null;
        });
        return row[0];
    }

    /** Home tab -> click on the first pack row -> details. */
    static ActivityController<StickerPackDetailsActivity> openDetailsFromHome() {
        MainActivity main = launch(R.id.nav_home).get();
        firstPackRow(main.findViewById(R.id.sticker_pack_list_firebase)).container.performClick();
        return startNext(main, StickerPackDetailsActivity.class);
    }

    /** The ad stand-in's banner (AdView) in the container, once it shows its loaded placeholder. */
    static View loadedBanner(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // A child count above zero is what counts as loaded here; a visible but empty AdView
            // is passed over.
            if (child instanceof AdView && child.getVisibility() == View.VISIBLE && ((ViewGroup) child).getChildCount() > 0) return child;
        }
        return null;
    }

    @Test
    public void packRowOpensDetails() {
        StickerPackDetailsActivity details = openDetailsFromHome().get();
        Intent intent = details.getIntent();
        // The pack travels as the parcelable extra sticker_pack, and the first pack on home here
        // is gatos.
        assertEquals("gatos", ((com.lorlelix.royalestickers2.models.StickerPack) intent.getParcelableExtra("sticker_pack")).identifier);
        assertEquals("Pack gatos felices", ((TextView) details.findViewById(R.id.pack_name)).getText().toString());
        RecyclerView grid = details.findViewById(R.id.sticker_list);
        // This pack fills the grid with three stickers.
        waitUntil(() -> grid.getChildCount() == 3);

        TextView code = details.findViewById(R.id.codepackbtn);
        assertEquals("RS0001", code.getText().toString());
        // Clicking the code copies it to the clipboard as the first item of the primary clip.
        code.performClick();
        ClipboardManager clipboard = details.getSystemService(ClipboardManager.class);
        assertEquals("RS0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        StickerPreviewViewHolder sticker = (StickerPreviewViewHolder) grid.findViewHolderForAdapterPosition(1);
        // Position 1 is the second sticker, and its row shows the full image URL.
        assertEquals("https://stickers.example/api/storage/gatos/gatos-2.webp", sticker.imageUri.getText().toString());
        // Tapping a preview opens a zoom dialog holding imageZoom; it is dismissed so the later
        // clicks reach the activity.
        sticker.stickerPreviewView.performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertNotNull(zoom.findViewById(R.id.imageZoom));
        zoom.dismiss();

        details.findViewById(R.id.creatorLink).performClick();
        // The creator link starts an ACTION_VIEW intent with the pack's creator URL.
        Intent link = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://creator.example/gatos", link.getDataString());

        // Not added yet: the add button shows, the how-to-use button does not.
        assertEquals(View.VISIBLE, details.findViewById(R.id.add_to_whatsapp_button).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.howtousebtn).getVisibility());
        waitUntil(() -> loadedBanner(details.findViewById(R.id.details_activity_container)) != null);

        // The title works as back: clicking it finishes the activity.
        details.findViewById(R.id.details_title).performClick();
        assertTrue(details.isFinishing());
    }
}
