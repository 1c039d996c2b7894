/*
 * Contract for the app's banner, interstitial and native ads. The native-ad methods receive the
 * pack list's adapter, its LinearLayoutManager and the List<Object> of rows they act on, which is
 * why that list is typed Object rather than StickerPack.
 */
package com.lorlelix.royalestickers2.interfaces;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorlelix.royalestickers2.adapters.StickerPackListAdapter;

import java.util.List;

/**
 * The ad operations AdsHandler offers.
 */
public interface AdsOperations {

    void init();

    int loadBannerAd(String adUnitId, View view);

    void loadInterstitialAd(String interstitialUnitId);

    void showInterstitialAd();

    void loadNativeAds(LinearLayoutManager llmanager, StickerPackListAdapter stickerPackListAdapter, List<Object> stickerPacks, String nativeUnitId);

    void insertAdsInRecyclerView(LinearLayoutManager manager, StickerPackListAdapter adapter, List<Object> stickerPacks);

    void removeAds();
}
