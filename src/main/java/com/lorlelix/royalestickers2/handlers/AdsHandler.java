package com.lorlelix.royalestickers2.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lorlelix.royalestickers2.R;
import com.lorlelix.royalestickers2.adapters.StickerPackListAdapter;
import com.lorlelix.royalestickers2.interfaces.AdsOperations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads and shows banner, interstitial and native ads.
 * Keeps a pool of native ads for RecyclerView insertion and releases ad resources with the activity lifecycle.
 */
public class AdsHandler implements AdsOperations, LifecycleObserver {
    
    // ==================== CONSTANTS ====================
    private static final String TEST_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final int BANNER_LOAD_DELAY_MS = 1000;
    private static final String PREFS_NAME = "prefs";
    private static final int AD_INSERTION_INTERVAL = 5; // Insert ad every 5 items
    /**
     * Must match the adapter's native-ad view type. Otherwise existing ad rows are not recognised
     * and the same position could receive a second ad.
     */
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1; // From StickerPackListAdapter
    private static final int MAX_RETRY_ATTEMPTS = 3; // Maximum number of ad loading retries
    
    // ==================== FIELDS ====================
    final private String TAG = "RoyaleStickerAdsLog";
    private final Activity mActivity;
    private final String adsRemoved;
    
    // Ad components
    private List<NativeAd> mNativeAds;
    private List<NativeAd> mNativeAdPool; // Pool para reutilizar anuncios
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private String mInterstitialUnitId;
    
    // State management
    private Boolean mTestApp = false;
    private Boolean adsRemovedBoolean;
    private AdRequest mAdRequest;
    private boolean isDestroyed = false;
    private int interstitialRetryCount = 0; // Track interstitial retry attempts
    
    // Ad insertion and retry state
    public int adPosition = 0;
    private int lastProcessedPosition = -1;
    private Handler mainHandler; // Pre-inicializado
    private int nativeAdRetryCount = 0; // Track native ad retry attempts
    
    // ==================== CONSTRUCTOR ====================
    
    public AdsHandler(Activity activity) {
        this.mActivity = activity;
        // The handler is created before registration because the off-main-thread branch below
        // posts through it.
        this.mainHandler = new Handler(Looper.getMainLooper()); // Pre-inicializar handler
        this.mNativeAdPool = new ArrayList<>(); // Inicializar pool de anuncios
        this.adsRemoved = activity.getString(R.string.removeAdsVariable);
        
        // Only register lifecycle observer if activity implements LifecycleOwner
        if (activity instanceof LifecycleOwner) {
            // Ensure registration is on main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(this);
            } else {
                // If called from background thread, post to main thread
                mainHandler.post(() -> {
                    // destroy may run before this posted task does, so the flag is checked again
                    // here.
                    if (!isDestroyed && activity instanceof LifecycleOwner) {
                        ((LifecycleOwner) activity).getLifecycle().addObserver(this);
                    }
                });
            }
        }
        
        // Runs last because it reads the preference key stored in adsRemoved above. init runs only
        // when ads have not been removed.
        CheckIfRemoveAds();
    }
    
    // ==================== AD SIZE HELPER ====================
    
    private AdSize getAdSize() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width is converted from pixels to dp and truncated. For example, 1080 px at density 2.75
        // gives 392.7, which becomes 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }
    
    // ==================== INTERSTITIAL AD MANAGEMENT ====================
    
    @Override
    public void showInterstitialAd() {
        showInterstitialAd(null);
    }
    
    public void showInterstitialAd(final Runnable onAdDismissedCallback) {
        // Every branch of this method runs the callback at most once: immediately when ads are
        // off, destroyed or not ready, otherwise from the dismiss or show-failure callback. This
        // lets the caller continue whether or not an ad appears.
        if (adsRemovedBoolean || isDestroyed) {
            // Si los anuncios están eliminados o se está destruyendo, ejecutar el callback inmediatamente
            if (onAdDismissedCallback != null) {
                onAdDismissedCallback.run();
            }
            return;
        }
        
        if (mInterstitialAd != null) {
            // The content callback is set again before each show, so it captures the Runnable
            // passed to this particular call.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // The reference is dropped after a failed show. Later shows take the not-ready
                    // branch until a new load stores an ad.
                    mInterstitialAd = null;
                    Log.i(TAG, "Interstitial Ad show error:" + adError.getMessage());
                    
                    // Execute callback on error
                    if (onAdDismissedCallback != null) {
                        onAdDismissedCallback.run();
                    }
                    
                    // Retry loading if not destroyed
                    if (!isDestroyed) {
                        retryInterstitialLoad();
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // The shown ad is dropped so it is never shown twice. The reload below fills
                    // mInterstitialAd again.
                    mInterstitialAd = null;
                    Log.i(TAG, "Interstitial Ad closed");
                    
                    // Ejecutar el callback cuando se cierre el anuncio
                    if (onAdDismissedCallback != null) {
                        onAdDismissedCallback.run();
                    }
                    
                    // Reload only if not destroyed
                    if (!isDestroyed) {
                        // Reloads with the unit id remembered by the last loadInterstitialAd call.
                        loadInterstitialAd(mInterstitialUnitId);
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    Log.i(TAG, "Interstitial Ad Showing");
                }
            });
            
            mInterstitialAd.show(mActivity);
        } else {
            Log.w(TAG, "Interstitial ad not ready, executing callback immediately");
            
            // Si no está listo el anuncio, ejecutar el callback inmediatamente
            if (onAdDismissedCallback != null) {
                onAdDismissedCallback.run();
            }
            
            // Intenta recargar para la siguiente vez
            loadInterstitialAd(mInterstitialUnitId);
        }
    }
    
    // ==================== RECYCLERVIEW AD INSERTION ====================
    
    @Override
    public void insertAdsInRecyclerView(LinearLayoutManager manager, StickerPackListAdapter adapter, List<Object> stickerPacks) {
        if (adsRemovedBoolean || isDestroyed) {
            return;
        }
        
        // Nothing can be inserted until at least one native ad has arrived.
        if (mNativeAds == null || mNativeAds.size() <= 0 || manager == null) {
            return;
        }
        
        // An ad is inserted only at the last visible position, and only if that position is a
        // multiple of 5 and greater than the last insertion. With lastProcessedPosition at -1,
        // position 0 qualifies first, then 5, 10 and so on. Positions already holding a native-ad
        // row are skipped.
        int lastVisiblePosition = manager.findLastVisibleItemPosition();
        if (lastVisiblePosition < 0) return; // Ignorar si no hay vista visible
        
        // Insertar anuncio si corresponde en el último elemento visible
        if (shouldInsertAdAtPosition(lastVisiblePosition, adapter)) {
            insertAdAtPosition(lastVisiblePosition, stickerPacks, adapter);
        }
    }

    // ==================== LIFECYCLE MANAGEMENT ====================
    
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Resume is skipped once destroyed, since the view has already been released.
        if (mAdView != null && !isDestroyed) {
            mAdView.resume();
        }
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The flag is set before cleanup so that callbacks arriving during or after cleanup see it
        // and do nothing.
        isDestroyed = true;
        cleanup();
        Log.d(TAG, "AdsHandler cleaned up on destroy");
    }
    
    // ==================== RESOURCE CLEANUP ====================
    
    /**
     * Cleans up all resources to prevent memory leaks
     */
    private void cleanup() {
        // Clean up handler
        if (mainHandler != null) {
            // Pending retry loads and the delayed banner-listener task are dropped before the
            // views and ads they touch are destroyed.
            mainHandler.removeCallbacksAndMessages(null);
        }
        
        // Remove lifecycle observer only from main thread
        if (mActivity instanceof LifecycleOwner) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ((LifecycleOwner) mActivity).getLifecycle().removeObserver(this);
            } else {
                // If called from background thread, post to main thread
                if (mainHandler != null) {
                    // This post is queued after the queue was cleared above, so it still runs.
                    mainHandler.post(() -> {
                        if (mActivity instanceof LifecycleOwner) {
                            ((LifecycleOwner) mActivity).getLifecycle().removeObserver(this);
                        }
                    });
                }
            }
        }
        
        // Destroy ad view
        if (mAdView != null) {
            mAdView.destroy();
            // Nulled so that onPause, onResume and any banner listener see no view.
            mAdView = null;
        }
        
        // Clean up native ads
        if (mNativeAds != null) {
            for (NativeAd ad : mNativeAds) {
                ad.destroy();
            }
            mNativeAds.clear();
        }
        
        // Clean up native ad pool
        if (mNativeAdPool != null) {
            for (NativeAd ad : mNativeAdPool) {
                ad.destroy();
            }
            mNativeAdPool.clear();
        }
        
        // Clean up interstitial ad
        mInterstitialAd = null;
    }
    
    // ==================== PUBLIC UTILITY METHODS ====================
    
    /**
     * Registers the lifecycle observer if activity implements LifecycleOwner and the call is on the main thread
     */
    public void registerLifecycleObserver() {
        // Registration is refused after destruction, so a destroyed handler cannot receive
        // lifecycle events again.
        if (mActivity instanceof LifecycleOwner && !isDestroyed) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ((LifecycleOwner) mActivity).getLifecycle().addObserver(this);
                Log.d(TAG, "Lifecycle observer registered manually");
            } else {
                Log.w(TAG, "registerLifecycleObserver must be called from main thread");
            }
        }
    }
    
    /**
     * Unregisters the lifecycle observer if activity implements LifecycleOwner and the call is on the main thread
     */
    public void unregisterLifecycleObserver() {
        if (mActivity instanceof LifecycleOwner) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ((LifecycleOwner) mActivity).getLifecycle().removeObserver(this);
                Log.d(TAG, "Lifecycle observer unregistered manually");
            } else {
                Log.w(TAG, "unregisterLifecycleObserver must be called from main thread");
            }
        }
    }
    
    /**
     * Checks if the handler has been marked as destroyed
     * @return true if destroyed, false otherwise
     */
    public boolean isDestroyed() {
        return isDestroyed;
    }
    
    /**
     * Manually destroys the handler and cleans up resources
     * This is an alternative to lifecycle-based destruction
     */
    public void destroy() {
        isDestroyed = true;
        cleanup();
    }
    
    // ==================== NATIVE AD POOL METHODS ====================
    
    /**
     * Agrega un NativeAd al pool si no está al máximo
     */
    private void addToNativeAdPool(NativeAd ad) {
        if (mNativeAdPool == null) {
            mNativeAdPool = new ArrayList<>();
        }
        // The pool holds at most 5 ads. Ads arriving after that are kept only in mNativeAds.
        if (mNativeAdPool.size() < 5) { // Pool máximo de 5 anuncios
            mNativeAdPool.add(ad);
            Log.d(TAG, "Added native ad to pool. Pool size: " + mNativeAdPool.size());
        }
    }
    
    /**
     * Verifica si se debe insertar un anuncio en una posición específica
     */
    private boolean shouldInsertAdAtPosition(int position, StickerPackListAdapter adapter) {
        // Solo insertar en posiciones que son múltiplos del intervalo y mayores a la última procesada
        return (position % AD_INSERTION_INTERVAL == 0) && 
               (position > lastProcessedPosition) && 
               (position < adapter.getItemCount()) &&
               (adapter.getItemViewType(position) != UNIFIED_NATIVE_AD_VIEW_TYPE);
    }
    
    private NativeAd getAvailableNativeAd() {
        // adPosition indexes mNativeAds while it is in range. Once it runs past that list, it
        // wraps into the pool by modulo. For example, with 3 pooled ads and adPosition 7, the pool
        // ad at index 1 is used.
        if (mNativeAds != null && mNativeAds.size() > 0 && adPosition < mNativeAds.size()) {
            return mNativeAds.get(adPosition);
        } else if (mNativeAdPool != null && mNativeAdPool.size() > 0) {
            return mNativeAdPool.get(adPosition % mNativeAdPool.size());
        }
        return null;
    }
    
    /**
     * Inserta un anuncio en una posición específica
     */
    private void insertAdAtPosition(int position, List<Object> stickerPacks, StickerPackListAdapter adapter) {
        try {
            NativeAd anuncio = getAvailableNativeAd();
            if (anuncio != null) {
                // The ad is spliced into the backing list, which shifts later items down by one.
                // The adapter is notified only after the list has changed, so its count matches
                // the data. If the add throws, the exception is logged and lastProcessedPosition
                // stays as it was.
                stickerPacks.add(position, anuncio);
                adapter.notifyItemInserted(position);
                lastProcessedPosition = position;
                
                Log.d(TAG, "Native ad inserted at position: " + position);
                
                // Cycle to next ad position for next insertion
                cycleAdPosition();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error inserting ad at position " + position + ": " + e.getMessage());
        }
    }
    
    /**
     * Rota la posición de anuncio para la siguiente inserción
     */
    private void cycleAdPosition() {
        int totalAds = 0;
        if (mNativeAds != null) totalAds += mNativeAds.size();
        if (mNativeAdPool != null) totalAds += mNativeAdPool.size();
        
        if (totalAds > 0) {
            // Wraps over the combined size of both lists. For example, 2 listed plus 2 pooled ads
            // gives 4, so adPosition 3 moves to 0.
            adPosition = (adPosition + 1) % totalAds;
        }
    }

    /**
     * Retry loading interstitial ad with an increasing delay
     */
    private void retryInterstitialLoad() {
        if (interstitialRetryCount < MAX_RETRY_ATTEMPTS && !isDestroyed) {
            interstitialRetryCount++;
            // Delays grow linearly: 2000, 4000 and 6000 ms for attempts 1 to 3. The count is reset
            // only when a load succeeds. After three failed retries, later failures only log a
            // warning until a load succeeds.
            long delayMs = 2000L * interstitialRetryCount; // Linear backoff: 2s, 4s, 6s
            Log.i(TAG, "Retrying interstitial ad load (attempt " + interstitialRetryCount + "/" + MAX_RETRY_ATTEMPTS + ")");
            
            if (mainHandler != null) {
                mainHandler.postDelayed(() -> {
                    if (!isDestroyed) {
                        loadInterstitialAd(mInterstitialUnitId);
                    }
                }, delayMs);
            }
        } else {
            Log.w(TAG, "Max retry attempts reached for interstitial ads or activity destroyed");
        }
    }
    
    /**
     * Retry loading native ad with an increasing delay
     */
    private void retryNativeAdLoad(LinearLayoutManager manager, StickerPackListAdapter adapter, List<Object> stickerPacks, String nativeUnitId) {
        if (nativeAdRetryCount < MAX_RETRY_ATTEMPTS && !isDestroyed) {
            nativeAdRetryCount++;
            // Delays are 1000, 2000 and 3000 ms for attempts 1 to 3. The count goes back to 0 when
            // an ad arrives or a load succeeds. Until then, failures after the third retry are not
            // retried.
            long delayMs = 1000L * nativeAdRetryCount; // Linear backoff: 1s, 2s, 3s
            Log.i(TAG, "Retrying native ad load (attempt " + nativeAdRetryCount + "/" + MAX_RETRY_ATTEMPTS + ")");
            
            if (mainHandler != null) {
                mainHandler.postDelayed(() -> {
                    if (!isDestroyed) {
                        loadNativeAds(manager, adapter, stickerPacks, nativeUnitId);
                    }
                }, delayMs);
            }
        } else {
            Log.w(TAG, "Max retry attempts reached for native ads or activity destroyed");
        }
    }
    
    /**
     * Resets the ad insertion position for new content loads
     */
    public void resetAdInsertionPosition() {
        // After a reset, positions from 0 upward qualify for insertion again.
        lastProcessedPosition = -1;
        Log.d(TAG, "Ad insertion position reset for new content load");
    }

    // ==================== INIT AND SETUP METHODS ====================
    
    @Override
    public void init() {
        MobileAds.initialize(mActivity, (InitializationStatus initializationStatus) -> Log.i(TAG, "Mobile ads initilized"));
        
        Bundle extras = new Bundle();
        mTestApp = false;
        // The same "T" rating is passed both in the request extras and in the request
        // configuration below.
        extras.putString("max_ad_content_rating", "T");

        mAdRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        if (mTestApp) {
            // Registrar el dispositivo de prueba
            java.util.List<String> deviceList = Collections.singletonList("443610F7C63065C4DF9F7FED7DA89B4E");
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setMaxAdContentRating("T")
                    .setTestDeviceIds(deviceList)
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
            Log.i(TAG, "added test device: " + mAdRequest.isTestDevice(mActivity));
        } else {
            // No agregar device IDs
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setMaxAdContentRating("T")
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
    }

    @Override
    public int loadBannerAd(String adUnitId, View view) {
        if (adsRemovedBoolean) return 0;
        
        mAdView = new AdView(mActivity);
        int adViewId = View.generateViewId();
        mAdView.setId(adViewId);
        mAdView.setAdUnitId(adUnitId);
        mAdView.setContentDescription("Anuncio tipo banner");
        
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        // The banner stays hidden until the listener attached below reports a load.
        mAdView.setVisibility(View.GONE);

        // Set layout parameters based on activity
        final ViewGroup adContainerView;
        // The container is chosen by activity class name. The details screen and MainActivity use
        // LinearLayouts, and only MainActivity reads the passed view. Every other activity gets a
        // RelativeLayout with the banner aligned to the bottom.
        if (mActivity.getLocalClassName().equals("StickerPackDetailsActivity")) {
            adContainerView = (LinearLayout) mActivity.findViewById(R.id.details_activity_container);
        } else if (!mActivity.getLocalClassName().equals("MainActivity")) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            mAdView.setLayoutParams(params);
            adContainerView = (RelativeLayout) mActivity.findViewById(R.id.sticker_pack_list_container);
        } else {
            adContainerView = (LinearLayout) view.findViewById(R.id.explore_activity_container);
        }

        adContainerView.addView(mAdView);

        Log.i(TAG, "Banner Ad loading");
        
        // Use handler to delay ad visibility check - avoid if destroyed
        if (!isDestroyed && mainHandler != null) {
            // The listener is attached and the load started BANNER_LOAD_DELAY_MS later, and only if
            // the handler is still alive and the banner still exists at that point. The listener
            // goes first, so no answer is missed.
            mainHandler.postDelayed(() -> {
                if (!isDestroyed && mAdView != null) {
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            if (!isDestroyed) {
                                Log.i(TAG, "Banner Ad failed to load: " + adError.getMessage());
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            if (!isDestroyed) {
                                Log.i(TAG, "Banner Ad loaded");
                                if (mAdView.getVisibility() == View.GONE) {
                                    mAdView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                    mAdView.loadAd(mAdRequest);
                }
            }, BANNER_LOAD_DELAY_MS);
        }

        // Returns 0 when ads are removed. Ids from generateViewId are never 0.
        return adViewId;
    }

    public boolean CheckIfRemoveAds() {
        final SharedPreferences prefs = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The key comes from a string resource. A missing value reads as false, so ads stay on by
        // default.
        adsRemovedBoolean = prefs.getBoolean(adsRemoved, false);

        if (!adsRemovedBoolean) {
            init();
            final SharedPreferences.Editor editor = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean(adsRemoved, false);
            editor.apply();
        } else {
            Log.i(TAG, "Ya se han eliminado los anuncios");
        }
        return adsRemovedBoolean;
    }

    @Override
    public void removeAds() {
        final SharedPreferences.Editor editor = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(adsRemoved, true);
        editor.apply();
        // Updates the in-memory flag so later show and load calls on this instance stop at once. A
        // banner already attached is left in place.
        adsRemovedBoolean = true;
        Log.i(TAG, "Ads removed, restart to see changes");
    }

    // ==================== AD LOADING METHODS ====================
    
    @Override
    public void loadInterstitialAd(String interstitialUnitId) {
        if (adsRemovedBoolean || isDestroyed) return;

        // Remembered for the reload after dismissal and for delayed retries.
        mInterstitialUnitId = interstitialUnitId;

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "T");

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        String adUnitId = mTestApp ? TEST_INTERSTITIAL_ID : mInterstitialUnitId;

        Log.i(TAG, "Interstitial Ad loading");
        InterstitialAd.load(mActivity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (!isDestroyed) {
                    Log.i(TAG, "Interstitial Ad load error: " + loadAdError.getMessage());
                    retryInterstitialLoad();
                }
            }
            
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                if (!isDestroyed) {
                    mInterstitialAd = interstitialAd;
                    Log.i(TAG, "Interstitial Ad loaded");
                    interstitialRetryCount = 0; // Reset retry count on success
                }
            }
        });
    }

    @Override
    public void loadNativeAds(LinearLayoutManager llmanager, StickerPackListAdapter stickerPackListAdapter, List<Object> stickerPacks, String nativeUnitId) {
        // mNativeAds is created once and kept across calls, so ads accumulate until cleanup.
        if (adsRemovedBoolean || isDestroyed) return;
            
        // Solo inicializar la lista para almacenar anuncios, sin precargar
        if (mNativeAds == null) {
            mNativeAds = new ArrayList<>();
        }

        Log.i(TAG, "native ad loading");
        AdLoader.Builder builder = new AdLoader.Builder(mActivity, nativeUnitId);

        builder.forNativeAd(nativeAd -> {
            if (!isDestroyed) {
                Log.i(TAG, "native ad inserting");
                // Each ad goes into both the list and the pool, up to 5 in the pool. Insertion is
                // then tried at the current last visible row.
                mNativeAds.add(nativeAd);
                addToNativeAdPool(nativeAd);
                
                // Use the RecyclerView method to insert the ad in the correct position
                insertAdsInRecyclerView(llmanager, stickerPackListAdapter, stickerPacks);
                
                // Reset retry count on success
                nativeAdRetryCount = 0;
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                if (!isDestroyed) {
                    Log.i(TAG, String.format("native ad error: domain: %s, code: %d, message: %s",
                            adError.getDomain(), adError.getCode(), adError.getMessage()));
                    retryNativeAdLoad(llmanager, stickerPackListAdapter, stickerPacks, nativeUnitId);
                }
            }
            
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (!isDestroyed) {
                    Log.i(TAG, "native ad loaded");
                    nativeAdRetryCount = 0; // Reset retry count on success
                }
            }
        })
        .build();

        // Solicitar un anuncio cada vez que se llama
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    
    /**
     * Obtiene el tamaño del pool de anuncios
     */
    public int getNativeAdPoolSize() {
        return mNativeAdPool != null ? mNativeAdPool.size() : 0;
    }
}
