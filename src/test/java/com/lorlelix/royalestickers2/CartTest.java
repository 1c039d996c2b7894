/*
 * Tests the sticker cart. Heart buttons on a pack's sticker grid add and remove stickers in the
 * process-wide StickerCartManager, the cart tab shows the count, and the create dialog turns the
 * cart into a pack that opens, adds to WhatsApp and deletes. The second test drives the manager
 * directly through its rules: 3 to 30 stickers, no duplicates, no mixed animated and static
 * stickers, no blank names. The static helpers that open a details screen are shared with other
 * tests.
 */
package com.lorlelix.royalestickers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.lorlelix.royalestickers2.handlers.StickerCartManager;
import com.lorlelix.royalestickers2.models.Sticker;
import com.lorlelix.royalestickers2.models.StickerPack;
import com.whatsapp.WhatsApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

public class CartTest extends AppTestBase {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /** The cart manager is a process-wide singleton: each test starts from a new one (and fresh preferences). */
    @Before
    public void freshCart() throws Exception {
        // The field is static, so set takes null as its receiver; nothing from an earlier test
        // survives in the manager.
        Field instance = StickerCartManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Home list -> first pack row -> the details screen the row starts. */
    static StickerPackDetailsActivity openFirstHomePack(MainActivity main) {
        // The row click starts the details activity through an intent Robolectric records rather
        // than runs; the next line builds it.
        PackDetailsTest.firstPackRow(main.findViewById(R.id.sticker_pack_list_firebase)).container.performClick();
        return details(shadowOf(main).getNextStartedActivity());
    }

    static StickerPackDetailsActivity details(Intent intent) {
        // setup runs create, start and resume; waiting for grid position 0 to be bound means
        // stickers are shown before any heart is clicked.
        StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class, intent).setup().get();
        RecyclerView grid = details.findViewById(R.id.sticker_list);
        waitUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        return details;
    }

    private static ImageButton heart(Activity details, int position) {
        // Idling first lets a rebind from the last click run, and the holder is looked up anew
        // each call because a kept one could be stale.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = details.findViewById(R.id.sticker_list);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cart_button);
    }

    private static boolean filled(ImageButton heart) {
        // A heart counts as filled only when its drawable was created from ic_heart_filled, as
        // recorded by Robolectric's drawable shadow.
        return shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_heart_filled;
    }

    private static int shown(Activity activity, int listId) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        // A hidden list counts as 0 whatever its adapter holds.
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }

    private static AlertDialog clickCreate(MainActivity main) {
        // Resetting first makes the result null when the click opens no dialog, which the rules
        // test asserts.
        ShadowAlertDialog.reset();
        main.findViewById(R.id.create_pack_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void heartsFillTheCartAndCreatePackMakesAPackThatOpensAddsAndDeletes() {
        MainActivity main = launchMain().get();
        StickerPackDetailsActivity details = openFirstHomePack(main);
        heart(details, 0).performClick();
        assertTrue(filled(heart(details, 0)));
        heart(details, 0).performClick();
        assertFalse(filled(heart(details, 0)));
        // Stickers 0 to 2 go in, sticker 0 again after its removal, so the cart ends with three.
        for (int i = 0; i < 3; i++) {
            heart(details, i).performClick();
        }
        assertTrue(filled(heart(details, 2)));

        main.findViewById(R.id.nav_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 / 30 stickers", ((TextView) main.findViewById(R.id.cart_count_text)).getText().toString());
        assertEquals(3, shown(main, R.id.cart_recycler_view));
        assertEquals(View.GONE, main.findViewById(R.id.mixedValidation).getVisibility());

        AlertDialog dialog = clickCreate(main);
        ((TextInputEditText) dialog.findViewById(R.id.pack_name_input)).setText("mi pack");
        dialog.findViewById(R.id.create_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pack \"mi pack\" creado", ShadowToast.getTextOfLatestToast());
        assertEquals("0 / 30 stickers", ((TextView) main.findViewById(R.id.cart_count_text)).getText().toString());
        assertEquals(0, shown(main, R.id.cart_recycler_view));

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Tab 1 holds the created packs; its list view exists only once that page is built, hence
        // the wait.
        tabs.getTabAt(1).select();
        waitUntil(() -> main.findViewById(R.id.created_packs_recycler_view) != null);
        assertEquals(1, shown(main, R.id.created_packs_recycler_view));
        RecyclerView packs = main.findViewById(R.id.created_packs_recycler_view);
        View row = packs.findViewHolderForAdapterPosition(0).itemView;
        // The name typed as "mi pack" is shown as "Mi pack".
        assertEquals("Mi pack", ((TextView) row.findViewById(R.id.sticker_pack_title)).getText().toString());
        assertEquals("3 stickers", ((TextView) row.findViewById(R.id.num_stickers)).getText().toString());

        row.findViewById(R.id.buttonAdd).performClick();
        StickerPackDetailsActivity created = details(shadowOf(main).getNextStartedActivity());
        assertEquals(View.GONE, created.findViewById(R.id.codepackbtn).getVisibility());
        assertEquals("Mi pack", ((TextView) created.findViewById(R.id.pack_name)).getText().toString());
        created.findViewById(R.id.creatorLink).performClick();
        assertEquals("https://www.instagram.com/example_publisher/", shadowOf(created).getNextStartedActivity().getDataString());
        AddPackTest.addAndWaitForWhatsApp(created, created.findViewById(R.id.add_to_whatsapp_button));
        assertEquals(Activity.RESULT_OK, WhatsApp.answerLastIntent(created));

        // The row captured before opening the details screen is still the one used for the delete.
        row.findViewById(R.id.delete_button).performClick();
        assertEquals(0, shown(main, R.id.created_packs_recycler_view));
        assertTrue(StickerCartManager.getInstance(app).getCreatedPacks().isEmpty());
    }

    private static Sticker sticker(String name, boolean animated) {
        // Stickers differ only by name, which goes into the image URL; removal later goes by the
        // sticker's imageFileName.
        return new Sticker("https://stickers.example/api/storage/gatos/" + name + ".webp",
                Collections.singletonList("x"), animated);
    }

    @Test
    public void cartRulesRefuseDuplicatesMoreThan30FewerThan3MixedTypesAndEmptyNames() {
        StickerCartManager cart = StickerCartManager.getInstance(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("show_cart", true)).setup().get();
        assertFalse(main.findViewById(R.id.create_pack_button).isEnabled());

        assertTrue(cart.addStickerToCart(sticker("s1", false), "p", "pack"));
        assertFalse(cart.addStickerToCart(sticker("s1", false), "p", "pack"));
        assertTrue(cart.addStickerToCart(sticker("s2", false), "p", "pack"));
        // With two stickers the create button opens no dialog and toasts the not-enough error.
        assertNull(clickCreate(main));
        assertEquals(app.getString(R.string.error_not_enough_stickers), ShadowToast.getTextOfLatestToast());

        // One animated sticker among static ones shows the mixed-types warning and blocks creation
        // both from the button and from createStickerPack.
        assertTrue(cart.addStickerToCart(sticker("a1", true), "p", "pack"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mixedValidation).getVisibility());
        assertNull(clickCreate(main));
        assertEquals(app.getString(R.string.error_mixed_sticker_types), ShadowToast.getTextOfLatestToast());
        assertFalse(cart.createStickerPack("mixto"));

        assertTrue(cart.removeStickerFromCart(sticker("a1", true).imageFileName));
        // Removing the animated sticker and adding s3 leaves three static stickers, which hides
        // the warning and lets the dialog open.
        assertTrue(cart.addStickerToCart(sticker("s3", false), "p", "pack"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.mixedValidation).getVisibility());
        AlertDialog dialog = clickCreate(main);
        assertNotNull(dialog);
        ((TextInputEditText) dialog.findViewById(R.id.pack_name_input)).setText("   ");
        dialog.findViewById(R.id.create_button).performClick();
        assertNotNull(((TextInputEditText) dialog.findViewById(R.id.pack_name_input)).getError());
        assertTrue(dialog.isShowing());
        assertTrue(cart.getCreatedPacks().isEmpty());

        // s4 to s30 add 27 stickers to the three present, filling the cart to 30, so s31 is
        // refused.
        for (int i = 4; i <= 30; i++) {
            assertTrue(cart.addStickerToCart(sticker("s" + i, false), "p", "pack"));
        }
        assertFalse(cart.addStickerToCart(sticker("s31", false), "p", "pack"));
        assertEquals(30, cart.getCartSize());
        // The pack holds s1, already in the cart, and s31, which is not; with the cart full only
        // the heart of s1 stays enabled.
        StickerPack pack = new StickerPack("gatos", "Pack gatos", false, "Royale Stickers", "https://stickers.example/api/storage/gatos/gatos-tray.png",
                "", "", "", "", "1", false, false);
        pack.setStickers(java.util.Arrays.asList(sticker("s1", false), sticker("s31", false)));
        StickerPackDetailsActivity details = details(new Intent(app, StickerPackDetailsActivity.class)
                .putExtra(StickerPackDetailsActivity.EXTRA_STICKER_PACK_DATA, pack));
        assertTrue(heart(details, 0).isEnabled());
        assertFalse(heart(details, 1).isEnabled());
    }
}
