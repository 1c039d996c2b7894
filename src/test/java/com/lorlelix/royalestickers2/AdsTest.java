/*
 * Tests the ad paths: a banner on the explore tab and native ads inside the home pack list, both
 * released when the activity is destroyed; a stored remove-ads flag that keeps both away on the
 * next start; and billing answers that must leave that flag unset. The removal test depends on its
 * order: first start, flag write, destroy, then a second start.
 */
package com.lorlelix.royalestickers2;

import static com.lorlelix.royalestickers2.ExploreTest.idle;
import static com.lorlelix.royalestickers2.ExploreTest.launch;
import static com.lorlelix.royalestickers2.ExploreTest.packRows;
import static com.lorlelix.royalestickers2.PackDetailsTest.firstPackRow;
import static com.lorlelix.royalestickers2.PackDetailsTest.loadedBanner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lorlelix.royalestickers2.fragments.HomeFragment;
import com.lorlelix.royalestickers2.handlers.AdsHandler;
import com.lorlelix.royalestickers2.handlers.PaymentHandler;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AdsTest extends AppTestBase {

    /** Home tab, then scrolling down in small steps until the condition holds. */
    static RecyclerView scrollHomeUntil(MainActivity main, java.util.function.Predicate<RecyclerView> condition) {
        main.findViewById(R.id.nav_home).performClick();
        RecyclerView list = main.findViewById(R.id.sticker_pack_list_firebase);
        firstPackRow(list);
        waitUntil(() -> {
            // Each poll scrolls 40 pixels before testing, the first poll included, so rows bind a
            // little at a time with the looper run between tries; after 20 s without the condition
            // waitUntil throws.
            list.scrollBy(0, 40);
            return condition.test(list);
        });
        return list;
    }

    /**
     * Scans every adapter position, not only visible ones, for view type 1, the type the first
     * test casts to NativeAdViewHolder; -1 means no ad row.
     */
    static int firstAdRow(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 1) return i;
        }
        return -1;
    }

    static boolean adsRemoved(MainActivity main) {
        // An absent key reads as false, so a fresh install counts as ads on.
        return main.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean(main.getString(R.string.removeAdsVariable), false);
    }

    @Test
    public void bannerAndNativeAdsShowAndAreReleasedWithTheActivity() {
        ActivityController<MainActivity> controller = launch(R.id.nav_explore);
        MainActivity main = controller.get();
        ViewGroup exploreBox = main.findViewById(R.id.explore_activity_container);
        waitUntil(() -> loadedBanner(exploreBox) != null);
        ViewGroup banner = (ViewGroup) loadedBanner(exploreBox);

        // Both parts are needed: an ad row can be in the adapter while still off screen, and its
        // holder is cast and read next.
        RecyclerView list = scrollHomeUntil(main, l -> firstAdRow(l) >= 0 && l.findViewHolderForAdapterPosition(firstAdRow(l)) != null);
        int adRow = firstAdRow(list);
        // The first ad row must fall on a multiple of 5, such as 0, 5 or 10.
        assertEquals(0, adRow % 5);
        NativeAdViewHolder holder = (NativeAdViewHolder) list.findViewHolderForAdapterPosition(adRow);
        assertEquals("Ad", ((TextView) holder.getAdView().getHeadlineView()).getText().toString());
        // The ad is read from the home fragment's list (tag "1") at the adapter's position, so
        // list and adapter must share indices.
        NativeAd ad = (NativeAd) ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("1")).stickerPacksLaravel.get(adRow);

        controller.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
        // A null headline is taken as the sign that the native ad was released.
        assertNull(ad.getHeadline());
    }

    @Test
    public void removedAdsLoadNoAd() {
        ActivityController<MainActivity> first = launch(R.id.nav_home);
        firstPackRow(first.get().findViewById(R.id.sticker_pack_list_firebase)); // page 1 saved for the next start
        // Paid by code (billing here answers unpaid): what PaymentHandler does once a purchase is acknowledged.
        new AdsHandler(first.get()).removeAds();
        // The first activity is fully destroyed before the second start, which must read the flag
        // written above.
        first.pause().stop().destroy();

        MainActivity main = launch(R.id.nav_explore).get();
        idle(1000);
        assertNull(loadedBanner(main.findViewById(R.id.explore_activity_container)));
        // Ten pack rows give ads room to be placed if still on; the half second after lets late
        // inserts arrive.
        RecyclerView list = scrollHomeUntil(main, l -> packRows(l) >= 10);
        idle(500);
        assertEquals(-1, firstAdRow(list));
    }

    /**
     * Carries only a response code; the test feeds 7, 1 and 0, labelled by the comments on their
     * calls.
     */
    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    static Purchase purchase(int state) throws Exception {
        return new Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"t\",\"purchaseState\":" + state + ",\"acknowledged\":false}", "signature");
    }

    @Test
    public void billingAnswersLeaveAdsOnUntilPaid() throws Exception {
        MainActivity main = launch(R.id.nav_config).get();
        PaymentHandler payment = new PaymentHandler(main);
        payment.setUpBillingClient();
        idle(500);
        payment.processBillingIfReady();
        payment.onPurchasesUpdated(result(7), null); // already owned
        assertEquals("El ítem ya ha sido comprado anteriormente", ShadowToast.getTextOfLatestToast());
        // Clearing toasts here lets the null check below see only what the later three answers
        // show.
        ShadowToast.reset();
        payment.onPurchasesUpdated(result(1), null); // cancelled
        payment.onPurchasesUpdated(result(0), List.of(purchase(4))); // pending
        payment.onPurchasesUpdated(result(0), List.of(purchase(1))); // purchased, not acknowledged by unpaid billing
        idle(500);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(adsRemoved(main));
    }
}
