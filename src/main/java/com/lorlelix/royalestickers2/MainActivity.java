/*
 * Hosts the app's main screen. Four fragments (home, explore, cart, config) are added once into a
 * shared container and switched by hiding and showing them from a bottom navigation bar. The
 * chosen tab is saved under "current_fragment" in the "prefs" preferences so the next start
 * reopens it. Before the activity is built, a stored light or dark choice is applied, or the
 * system setting is followed. After setup, a background thread creates the ad and analytics
 * handlers and requests the first page of categories for the explore fragment. Adding a sticker
 * pack goes through an interstitial ad when the ad handler exists, and a successful add refreshes
 * the home list and logs the selected pack.
 */
package com.lorlelix.royalestickers2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorlelix.royalestickers2.base.AddStickerPackActivity;
import com.lorlelix.royalestickers2.fragments.CartFragment;
import com.lorlelix.royalestickers2.fragments.ConfigFragment;
import com.lorlelix.royalestickers2.fragments.ExploreFragment;
import com.lorlelix.royalestickers2.fragments.HomeFragment;
import com.lorlelix.royalestickers2.handlers.AdsHandler;
import com.lorlelix.royalestickers2.handlers.AnalitycsHandler;
import com.lorlelix.royalestickers2.interfaces.EventListener;
import com.lorlelix.royalestickers2.models.Categoria;
import com.lorlelix.royalestickers2.models.PaginationCategories;
import com.lorlelix.royalestickers2.models.StickerPack;
import com.lorlelix.royalestickers2.services.CategoriesService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Extends the sticker-pack adding base activity and implements EventListener, so fragments can
 * hand it the selected pack and a token through saveSelectedPack and saveLaravelToken.
 */
public class MainActivity extends AddStickerPackActivity implements EventListener {


    public String TAG = "MainActivityLog";

    BottomNavigationView bottomNavigationView;

    /**
     * One instance of each screen lives for the activity's lifetime and is only hidden or shown,
     * never replaced, so each fragment keeps its state while another tab is visible.
     */
    Fragment fragmentHome, fragmentExplore, fragmentConfig, fragmentCart;
    /**
     * The fragment currently shown; every tab switch hides this one before showing the new one, so
     * it must always point at the visible fragment.
     */
    Fragment active;

    /**
     * Numeric tab id shared by the fragment manager tags, the "current_fragment" preference and
     * the saved instance state: 1 home, 2 explore, 3 cart, 4 config.
     */
    int FragmentTag=0;

    /**
     * Kept in a field so onDestroy can cancel a request still in flight.
     */
    Call<PaginationCategories> categoriasCall;
    /**
     * Collects the categories accepted from the server and is passed whole to the explore
     * fragment; onDestroy sets it to null, which the response handler checks.
     */
    public List<Object> categoriasList = new ArrayList<Object>();
    /**
     * Pack most recently reported through saveSelectedPack; it is the one logged to analytics
     * after a successful add.
     */
    StickerPack mSelectedStickerPack;
    /**
     * Holds whatever token a fragment passes to saveLaravelToken.
     */
    public String mLaravelToken;

    // Handler especializado para manejo de anuncios
    private AdsHandler mAdsHandler;
    
    //Analitycs handler
    AnalitycsHandler mAnalitycsHandler;

    /**
     * Runs before super.onCreate so the night mode is fixed before the activity inflates its
     * views. The "dark_mode_manual" key acts only as a presence flag: when it exists, "dark_mode"
     * picks dark or light; when it is absent, the system setting is followed. Any error also falls
     * back to following the system.
     */
    private void applySavedThemePreference() {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
            
            if (sharedPreferences == null) {
                Log.w(TAG, "SharedPreferences is null, using default theme");
                androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                    androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                );
                return;
            }
            
            // The manual flag is checked with contains rather than read, because followSystemTheme
            // removes it and leaves a stale "dark_mode" value behind, which must then be ignored.
            if (sharedPreferences.contains("dark_mode_manual")) {
                boolean isDarkMode = sharedPreferences.getBoolean("dark_mode", false);
                if (isDarkMode) {
                    androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                        androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
                    );
                } else {
                    androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                        androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
                    );
                }
                Log.d(TAG, "Applied manual theme preference: " + (isDarkMode ? "Dark" : "Light"));
            } else {
                androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                    androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                );
                Log.d(TAG, "Applied system theme preference");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in applySavedThemePreference, falling back to system theme", e);
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            );
        }
    }

    /**
     * Masks uiMode down to its night bits. Only UI_MODE_NIGHT_YES returns true; NO and an
     * undefined mode both return false.
     */
    public boolean checkDarkMode() {
        int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                return false;
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
            default:
                return false;
        }
    }

   /**
    * When the system hands a configuration change to this activity instead of recreating it, for
    * example a switch to dark mode, the status bar icons are recomputed so they keep contrast with
    * the new background.
    */
   @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configureStatusBarIcons();
    }


    /**
     * Stores the value and the manual flag together, so applySavedThemePreference honours the
     * choice on every later start. The night mode is also set right away and the activity is
     * rebuilt.
     */
    public void setManualThemePreference(final boolean isDarkMode) {
        SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        
        editor.putBoolean("dark_mode", isDarkMode);
        editor.putBoolean("dark_mode_manual", true);
        editor.apply();
        
        if (isDarkMode) {
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
            );
        } else {
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
            );
        }
        // Recreation rebuilds the views under the new mode; setupFragments then finds the existing
        // fragments by tag instead of adding duplicates.
        recreate();
    }

    /**
     * Drops only the manual flag; the next applySavedThemePreference sees no flag and chooses
     * MODE_NIGHT_FOLLOW_SYSTEM.
     */
    public void followSystemTheme() {
        SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        
        editor.remove("dark_mode_manual");
        editor.apply();
        
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
            androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        );
        recreate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The theme must be chosen before super.onCreate; doing it after would leave the first
            // frame in the wrong mode.
            applySavedThemePreference();
        } catch (Exception e) {
            Log.e(TAG, "Error applying theme preference", e);
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            );
        }
        
        super.onCreate(savedInstanceState);
        
        try {
            // Order matters: fragments must exist before setupBottomNavigation reads FragmentTag,
            // and the navigation listener must be attached before checkIntentForCartNavigation
            // selects the cart tab through it. If any step throws, the background loading below is
            // skipped.
            setContentView(R.layout.activity_main);
            checkDarkMode();
            configureStatusBarIcons();
            setupFragments();
            setupBottomNavigation();
            setStatusBarColorPrimary();
            checkIntentForCartNavigation();
        } catch (Exception e) {
            Log.e(TAG, "Error in onCreate initialization", e);
            return;
        }
        
        // Ad, analytics and category setup run off the main thread after the UI is built. The
        // interstitial load is posted back to the UI thread once the handler exists.
        new Thread(() -> {
            mAdsHandler = new AdsHandler(MainActivity.this);
            runOnUiThread(() -> {
                mAdsHandler.loadInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
            });   
            //UsageAnalytics Handler 
            mAnalitycsHandler = new AnalitycsHandler(MainActivity.this);
            // Builds the Retrofit service and enqueues the first categories request; its callback
            // delivers the result to the explore fragment.
            initCategoriesService();
        }).start();
    }

    /**
     * The status bar background is colorPrimaryDark in both modes; only the light-status-bar flag
     * changes. It is cleared in night mode so the icons turn light, and set otherwise so they turn
     * dark. The flag is toggled with bit operations so other visibility flags on the decor view
     * stay as they were.
     */
    private void configureStatusBarIcons() {
        try {
            Window window = getWindow();
            if (window == null) {
                Log.w(TAG, "Window is null, cannot configure status bar");
                return;
            }
            
            View decorView = window.getDecorView();
            if (decorView == null) {
                Log.w(TAG, "DecorView is null, cannot configure status bar");
                return;
            }
            
            int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            
            int color;
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                );
                color = getResources().getColor(R.color.colorPrimaryDark);
            } else {
                decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                );
                color = getResources().getColor(R.color.colorPrimaryDark);
            }
            window.setStatusBarColor(color);
        } catch (Exception e) {
            Log.e(TAG, "Error configuring status bar icons", e);
        }
    }

    /**
     * Builds or recovers the four fragments, adds them once, then shows the tab stored in
     * preferences and sets active and FragmentTag to match. If setup throws, fresh fragments are
     * created with home as active, but nothing is attached to the container in that path.
     */
    private void setupFragments() {
        try {
            if (isFinishing() || isDestroyed()) {
                Log.w(TAG, "Cannot setup fragments, activity is finishing or destroyed");
                return;
            }
            
            // After a re-creation Android has already restored the four fragments; those are reused.
            androidx.fragment.app.FragmentManager supportFragmentManager = getSupportFragmentManager();
            // Each fragment is looked up by its numeric tag first, so after recreation the
            // restored instance is reused and a second copy is not stacked in the container.
            fragmentHome = supportFragmentManager.findFragmentByTag("1") != null ? supportFragmentManager.findFragmentByTag("1") : new HomeFragment();
            fragmentExplore = supportFragmentManager.findFragmentByTag("2") != null ? supportFragmentManager.findFragmentByTag("2") : new ExploreFragment();
            fragmentConfig = supportFragmentManager.findFragmentByTag("4") != null ? supportFragmentManager.findFragmentByTag("4") : new ConfigFragment();
            fragmentCart = supportFragmentManager.findFragmentByTag("3") != null ? supportFragmentManager.findFragmentByTag("3") : new CartFragment();

            // If any lookup failed to produce a fragment, setup stops here and active stays unset.
            if (fragmentHome == null || fragmentExplore == null || fragmentConfig == null) {
                Log.e(TAG, "Failed to initialize fragments");
                return;
            }

            androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();
            if (manager == null) {
                Log.e(TAG, "FragmentManager is null");
                return;
            }

            // Home serves as the marker: if it is already attached, all four were restored and
            // adding them again would throw. On a first start, config, cart and explore are added
            // hidden and home is added visible, so home is what the user sees until the stored tab
            // is applied.
            if (!fragmentHome.isAdded()) {
                manager.beginTransaction().add(R.id.main_container, fragmentConfig, "4").hide(fragmentConfig).commit();
                manager.beginTransaction().add(R.id.main_container, fragmentCart, "3").hide(fragmentCart).commit();
                manager.beginTransaction().add(R.id.main_container, fragmentExplore, "2").hide(fragmentExplore).commit();
                manager.beginTransaction().add(R.id.main_container, fragmentHome, "1").commit();
            }

            // Reads the last tab chosen in the navigation listener. Example: a user who left on
            // the cart tab stored 3, so this start hides home, shows cart and sets FragmentTag to
            // 3.
            SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
            int savedFragment = sharedPreferences != null ? 
                sharedPreferences.getInt("current_fragment", 1) : 1;
            
            androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
            
            switch (savedFragment) {
                case 2:
                    if (fragmentExplore != null && fragmentHome != null) {
                        fragmentManager.beginTransaction().hide(fragmentHome).show(fragmentExplore).commit();
                        active = fragmentExplore;
                        FragmentTag = 2;
                    }
                    break;
                case 3:
                    if (fragmentCart != null && fragmentHome != null) {
                        fragmentManager.beginTransaction().hide(fragmentHome).show(fragmentCart).commit();
                        active = fragmentCart;
                        FragmentTag = 3;
                    }
                    break;
                case 4:
                    if (fragmentConfig != null && fragmentHome != null) {
                        fragmentManager.beginTransaction().hide(fragmentHome).show(fragmentConfig).commit();
                        active = fragmentConfig;
                        FragmentTag = 4;
                    }
                    break;
                // Home is already visible from the add step, so no transaction is needed here. A
                // stored value outside 2 to 4 also lands here.
                case 1:
                default:
                    active = fragmentHome;
                    FragmentTag = 1;
                    // Writes 1 only when the key has never existed, so a fresh install gets an
                    // explicit starting tab without overwriting a real choice.
                    if (sharedPreferences != null && !sharedPreferences.contains("current_fragment")) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("current_fragment", 1);
                        editor.apply();
                    }
                    break;
            }
            
        } catch (IllegalStateException e) {
            // Both catches reset the fields to fresh fragments so later code that casts active or
            // fragmentExplore does not meet null.
            Log.e(TAG, "IllegalStateException during fragment setup", e);
            fragmentHome = new HomeFragment();
            fragmentExplore = new ExploreFragment();
            fragmentConfig = new ConfigFragment();
            fragmentCart = new CartFragment();
            active = fragmentHome;
            FragmentTag = 1;
        } catch (Exception e) {
            Log.e(TAG, "Error setting up fragments", e);
            fragmentHome = new HomeFragment();
            fragmentExplore = new ExploreFragment();
            fragmentConfig = new ConfigFragment();
            fragmentCart = new CartFragment();
            active = fragmentHome;
            FragmentTag = 1;
        }
    }

    /**
     * Selects the tab that matches FragmentTag, then attaches the listener that does the real
     * fragment switching. Each tap hides active, shows the chosen fragment, records its tag in
     * FragmentTag and preferences, and reapplies the status bar colours.
     */
    private void setupBottomNavigation() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        
        int currentTab;
        switch (FragmentTag){
            case 2:
                currentTab = R.id.nav_explore;
                break;
            case 3:
                currentTab = R.id.nav_cart;
                break;
            case 4:
                currentTab = R.id.nav_config;
                break;
            default:
                currentTab = R.id.nav_home;
                break;
        }

        // Called before the listener is attached, so this initial selection only highlights the
        // item; the fragment shown was already chosen in setupFragments.
        bottomNavigationView.setSelectedItemId(currentTab);
        bottomNavigationView.setOnItemSelectedListener(item -> {
            try {
                if (isFinishing() || isDestroyed()) {
                    Log.w(TAG, "Cannot perform fragment transaction, activity state invalid");
                    return false;
                }
                
                // A commit after the state is saved would throw, so the tap is refused instead.
                if (getSupportFragmentManager().isStateSaved()) {
                    Log.w(TAG, "Cannot perform fragment transaction, activity state invalid");
                    return false;
                }
                
                SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
                if (sharedPreferences == null) {
                    Log.w(TAG, "Cannot access SharedPreferences for navigation");
                    return false;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                
                // Example: tapping explore while home is active hides home, shows explore, sets
                // FragmentTag to 2 and stores 2, so the next launch opens on explore.
                if (item.getItemId() == R.id.nav_home) {
                    if (fragmentHome != null && active != null) {
                        getSupportFragmentManager().beginTransaction().hide(active).show(fragmentHome).commit();
                        active = fragmentHome;
                        FragmentTag = 1;
                        editor.putInt("current_fragment", 1);
                        editor.apply();
                        setStatusBarColorPrimary();
                    }
                    return true;
                } else if (item.getItemId() == R.id.nav_explore) {
                    if (fragmentExplore != null && active != null) {
                        getSupportFragmentManager().beginTransaction().hide(active).show(fragmentExplore).commit();
                        active = fragmentExplore;
                        FragmentTag = 2;
                        editor.putInt("current_fragment", 2);
                        editor.apply();
                        setStatusBarColorPrimary();
                    }
                    return true;
                } else if (item.getItemId() == R.id.nav_cart) {
                    if (fragmentCart != null && active != null) {
                        getSupportFragmentManager().beginTransaction().hide(active).show(fragmentCart).commit();
                        active = fragmentCart;
                        FragmentTag = 3;
                        editor.putInt("current_fragment", 3);
                        editor.apply();
                        setStatusBarColorPrimary();
                    }
                    return true;
                } else if (item.getItemId() == R.id.nav_config) {
                    if (fragmentConfig != null && active != null) {
                        getSupportFragmentManager().beginTransaction().hide(active).show(fragmentConfig).commit();
                        active = fragmentConfig;
                        FragmentTag = 4;
                        editor.putInt("current_fragment", 4);
                        editor.apply();
                        setStatusBarColorPrimary();
                    }
                    return true;
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "IllegalStateException during fragment transaction", e);
            } catch (Exception e) {
                Log.e(TAG, "Error during navigation", e);
            }
            // Reached after a caught exception or an unknown item id; returning false leaves the
            // previous item selected.
            return false;
        });
    }

    /**
     * Besides colouring the status bar and setting icon contrast by night mode, this enables
     * drawing the system bar background and clears the translucent flag; without those two flags
     * setStatusBarColor has no visible effect.
     */
    private void setStatusBarColorPrimary() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        
        View decorView = window.getDecorView();
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            decorView.setSystemUiVisibility(
                decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        } else {
            decorView.setSystemUiVisibility(
                decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }
    }

    /**
     * Opens the cart tab when the launching intent carries "show_cart" set to true. Selecting the
     * item goes through the navigation listener, so the cart is shown and 3 is stored as the
     * current tab.
     */
    private void checkIntentForCartNavigation() {
        try {
            Intent intent = getIntent();
            if (intent != null && intent.getBooleanExtra("show_cart", false)) {
                if (fragmentCart != null && bottomNavigationView != null) {
                    bottomNavigationView.setSelectedItemId(R.id.nav_cart);
                }
                // Removing the extra keeps a later getIntent read from switching to the cart a
                // second time.
                intent.removeExtra("show_cart");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error checking intent for cart navigation", e);
        }
    }

    /**
     * Refreshes the home list only while home is the active tab; the cast relies on active being
     * fragmentHome whenever FragmentTag is 1.
     */
    private void callNotifyDataSetOfSelectedFragment(){
        if (FragmentTag == 1 ){
            ((HomeFragment)active).notifyDataSetChanges();
        }
    }

    /**
     * Entry point for adding a pack: only the identifier and name are taken from the pack and
     * passed on through the ad step.
     */
    @Override
    public void executeAddStickerPack(StickerPack stickerPack) {
        String identifier = stickerPack.identifier;
        String stickerPackName = stickerPack.name;
        
        showInterstitialAdBeforeAddingPack(identifier, stickerPackName);


    }



    /**
     * The add runs as the ad's completion callback, so it happens after the interstitial step.
     * Until the background thread in onCreate has created mAdsHandler, the pack is added directly
     * without an ad.
     */
    @Override
    protected void showInterstitialAdBeforeAddingPack(String identifier, String stickerPackName) {
        if (mAdsHandler != null) {
            mAdsHandler.showInterstitialAd(() -> {
                addStickerPackToWhatsApp(identifier, stickerPackName);
            });
        } else {
            // Si no hay handler, agregar directamente
            addStickerPackToWhatsApp(identifier, stickerPackName);
        }
    }

    // Section for categories data
    private void initCategoriesService() {
        // Mostrar indicador de carga
        showCategoriesLoading();
        
        // A Retrofit Call can run only once, so every load, retries included, builds the service
        // and creates a new call here instead of enqueuing the old one again.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api-host.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        CategoriesService service = retrofit.create(CategoriesService.class);
        // Always asks for page 1; later pages are not requested in this class.
        categoriasCall = service.getPagination(1);
        loadCategories();
    }
    
    /**
     * The explore fragment field may be null after onDestroy, so this and the error helpers check
     * it before calling into the fragment.
     */
    private void showCategoriesLoading() {
        ExploreFragment exploreFragment = (ExploreFragment) fragmentExplore;
        if (exploreFragment != null) {
            exploreFragment.showCategoriesLoading();
        }
    }
    
    /**
     * Shows the error view and also hides the loading indicator, so the screen does not show both
     * at once.
     */
    private void showCategoriesConnectionError() {
        ExploreFragment exploreFragment = (ExploreFragment) fragmentExplore;
        if (exploreFragment != null) {
            exploreFragment.showConnectionError();
            exploreFragment.hideCategoriesLoading();
        }
    }
    
    private void hideCategoriesConnectionError() {
        ExploreFragment exploreFragment = (ExploreFragment) fragmentExplore;
        if (exploreFragment != null) {
            exploreFragment.hideConnectionError();
        }
    }

    /**
     * Public so the explore fragment's retry action can start a new request.
     */
    public void retryLoadCategories() {
        initCategoriesService();
    }
    /**
     * Enqueues the call asynchronously. On a successful response with a body, categories with id 1
     * or 2 are skipped and the rest are appended to categoriasList. An HTTP error or a network
     * failure shows the connection error instead.
     */
    private void loadCategories(){
        categoriasCall.enqueue(new Callback<PaginationCategories>() {
            @Override
            public void onResponse(@NonNull Call<PaginationCategories> call, @NonNull Response<PaginationCategories> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<Categoria> categories;
                    categories = response.body().data;
                    // A null data list, or an answer that arrives after onDestroy, leaves the
                    // explore fragment unchanged.
                    if (categories != null && categoriasList != null) {
                        for (Categoria categoria : categories) {
                            // Example: ids 1, 2, 5 and 7 in the response add only 5 and 7 to the
                            // list the explore fragment receives.
                            if (categoria.id.intValue() != 1 && categoria.id.intValue() != 2) {
                                categoriasList.add(categoria);
                            }
                        }
                        loadCategoriesInExploreFragment(categoriasList);
                    }
                } else {
                    // Covers non-2xx codes and a successful response with an empty body; both show
                    // the same error view.
                    Log.i(TAG, "Error" + response.code());
                    showCategoriesConnectionError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PaginationCategories> call, @NonNull Throwable t) {
                Log.i(TAG, "No hay conexion a internet. Error: " + t.getMessage() + "----" + t.getLocalizedMessage());
                // Manejar la falla de conexión
                showCategoriesConnectionError();
            }
        });
    }

    /**
     * Hands the accumulated list to the explore fragment and clears any earlier connection error
     * shown by a failed attempt.
     */
    private void loadCategoriesInExploreFragment(List<Object> categorias) {
        ExploreFragment exploreFragment = (ExploreFragment) fragmentExplore;
        exploreFragment.setCategoriasList(categorias);
        exploreFragment.hideConnectionError();

    }

    /**
     * After the base class finishes its success handling, refreshes the home list if it is showing
     * and logs the pack last passed to saveSelectedPack. Nothing is logged when no pack was saved
     * or the analytics handler is not yet created.
     */
    @Override
    protected void onStickerPackSuccessfullyAdded() {
        super.onStickerPackSuccessfullyAdded();

        callNotifyDataSetOfSelectedFragment();

        if (mAnalitycsHandler != null && mSelectedStickerPack != null) {
            mAnalitycsHandler.logEvent(mSelectedStickerPack);
        }
    }


    /**
     * Records which pack the user picked; it is read only when an add succeeds.
     */
    @Override
    public void saveSelectedPack(StickerPack stickerPack) {
        mSelectedStickerPack = stickerPack;
    }
    @Override
    public void saveLaravelToken(String token){
        this.mLaravelToken = token;
    }



    /**
     * Cancels the request in flight and nulls the list and fragment fields, so a callback that
     * runs after destruction finds null references and leaves the UI alone. super.onDestroy is
     * still attempted if cleanup throws.
     */
    @Override
    protected void onDestroy() {
        try {
            Log.d(TAG, "MainActivity onDestroy");
            
            if (categoriasCall != null) {
                categoriasCall.cancel();
                categoriasCall = null;
            }
            
            if (categoriasList != null) {
                categoriasList.clear();
                categoriasList = null;
            }
            
            fragmentHome = null;
            fragmentExplore = null;
            fragmentConfig = null;
            active = null;
            
            super.onDestroy();
        } catch (Exception e) {
            Log.e(TAG, "Error in onDestroy", e);
            try {
                super.onDestroy();
            } catch (Exception superException) {
                Log.e(TAG, "Error calling super.onDestroy()", superException);
            }
        }
    }
    
    @Override
    protected void onPause() {
        try {
            super.onPause();
            Log.d(TAG, "MainActivity onPause");
        } catch (Exception e) {
            Log.e(TAG, "Error in onPause", e);
        }
    }
    
    /**
     * Each return to the activity resets the status bar icons for the current night mode and
     * refreshes the home list, so packs added while away show up there.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            Log.d(TAG, "MainActivity onResume");
            configureStatusBarIcons();
            refreshFragmentAdapters();
        } catch (Exception e) {
            Log.e(TAG, "Error in onResume", e);
        }
    }
    
    /**
     * The instanceof check also covers the null case left by onDestroy and the reset fragments
     * created after a setup failure.
     */
    private void refreshFragmentAdapters() {
        if (fragmentHome != null && fragmentHome instanceof HomeFragment) {
            ((HomeFragment) fragmentHome).notifyDataSetChanges();
        }
    }
    
    /**
     * Saves the current tab number with the instance state, next to the copy already kept in
     * preferences.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            Log.d(TAG, "MainActivity onSaveInstanceState");
            outState.putInt("current_fragment", FragmentTag);
        } catch (Exception e) {
            Log.e(TAG, "Error in onSaveInstanceState", e);
        }
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            Log.d(TAG, "MainActivity onRestoreInstanceState");
            if (savedInstanceState != null) {
                // This runs after onCreate, so the tab shown was already chosen from preferences;
                // the restored value only affects later reads of FragmentTag, such as the home
                // refresh after an add.
                FragmentTag = savedInstanceState.getInt("current_fragment", 1);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in onRestoreInstanceState", e);
        }
    }

}
