/*
 * Builds the settings screen from a NavigationView menu, where each item starts one action: an
 * info toast plus an activity, a store rating page, a changes dialog, a theme switch, email, web
 * links or a share chooser. The theme switch steps through automatic, dark and light using the
 * keys dark_mode_manual and dark_mode in the "prefs" file, then recreates the activity.
 * updateThemeMenuItem reads the same keys to set the menu item's title and icon, on view creation,
 * after a toggle and on each resume. A PaymentHandler is created and its billing client set up
 * each time the view is created.
 */
package com.lorlelix.royalestickers2.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.lorlelix.royalestickers2.AppResources;
import com.lorlelix.royalestickers2.StickerPackInfoActivity;
import com.lorlelix.royalestickers2.handlers.PaymentHandler;

public class ConfigFragment extends Fragment {
    
    private String versionApp; //current version string has shown to user after make changes
    /**
     * When false, showChanges records the versionApp key in preferences after showing the dialog.
     */
    private Boolean testApp;

    private PaymentHandler mPaymentHandler;

    View mView;
    Button popupBtn;
    /**
     * One dialog instance is reused; showChanges sets its content view again each time it is
     * opened.
     */
    Dialog popupDialog;

    TextView popupTitle;
    TextView popupChanges;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(AppResources.layout.fragment_config, container, false);

        // Both values are set again on every view creation, not in onCreate.
        versionApp = "versionChange3.1.0";
        testApp = false;

        // setUpBillingClient is called right after construction, with the hosting activity as
        // context.
        mPaymentHandler = new PaymentHandler(getActivity());
        mPaymentHandler.setUpBillingClient();

        popupDialog = new Dialog(requireContext());

        NavigationView navigationView = mView.findViewById(AppResources.id.nav_view);
        
        // Brings the navigation view above its siblings and asks the parent for a new layout so
        // that its new drawing order takes effect.
        navigationView.bringToFront();
        View parent = (View) navigationView.getParent();
        parent.requestLayout();

        // Sets the theme item's label before the first tap so it matches the saved preference.
        updateThemeMenuItem(navigationView);

        navigationView.setNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == AppResources.id.info_menu) {
                Toast.makeText(
                        getActivity(),
                        "Mosaic Packs versión: " + "3.1.0",
                        Toast.LENGTH_SHORT
                ).show();
                startActivity(new Intent(requireContext().getApplicationContext(), StickerPackInfoActivity.class));
            } else if (id == AppResources.id.rate_menu) {
                goToMyApp(true);
            } else if (id == AppResources.id.last_update) {
                showChanges();
            } else if (id == AppResources.id.dark_theme_toggle) {
                toggleDarkTheme();
                updateThemeMenuItem(mView.findViewById(AppResources.id.nav_view));
            } else if (id == AppResources.id.mail_menu) {
                launchEmailClient();
            } else if (id == AppResources.id.twitter) {
                openUrl("https://twitter.com/mosaicpacks");
            } else if (id == AppResources.id.instagram) {
                openUrl("https://www.instagram.com/mosaicpacks/");
            } else if (id == AppResources.id.policyandprivacy) {
                openUrl("https://mosaicpacks.example/tyc-pp");
            } else if( id == AppResources.id.ios) {
                openUrl("https://www.youtube.com/watch?v=dQw4w9WgXcQ");
            } else if( id == AppResources.id.share_menu) {
                // Any exception from building the share intent or opening the chooser is caught
                // and ignored, so nothing is shown to the user.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Mosaic Packs");
                    intent.putExtra(Intent.EXTRA_TEXT, "Mosaic Packs\n" + "https://play.google.com/store/apps/details?id=com.example.mosaicpacks");
                    startActivity(Intent.createChooser(intent, "Elige dónde quieres compartir la aplicación"));
                } catch (Exception e) {
                }

            }
            // Returning false leaves the tapped item unselected in the menu.
            return false;
        });

        return mView;
    }

    private void updateThemeMenuItem(NavigationView navigationView) {
        // Returns early when the fragment is not attached, since requireActivity below would
        // throw.
        if (getActivity() == null) return;

        // This is the same "prefs" file that toggleDarkTheme and showChanges use.
        SharedPreferences prefs = requireActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Only the presence of this key decides between automatic mode and a manual choice; its
        // value is never read.
        boolean isManualTheme = prefs.contains("dark_mode_manual");

        MenuItem themeItem = navigationView.getMenu().findItem(AppResources.id.dark_theme_toggle);

        if (!isManualTheme) {
            // Modo automático (sistema)
            themeItem.setTitle("Tema: Automático");
            themeItem.setIcon(AppResources.drawable.ic_auto_mode);
        } else {
            // dark_mode defaults to false, so a manual setting without it shows as light.
            boolean isDarkMode = prefs.getBoolean("dark_mode", false);
            if (isDarkMode) {
                themeItem.setTitle("Tema: Oscuro");
                themeItem.setIcon(AppResources.drawable.ic_dark_mode);
            } else {
                themeItem.setTitle("Tema: Claro");
                themeItem.setIcon(AppResources.drawable.ic_light_mode);
            }
        }
    }

    /**
     * Each call moves one step: with no manual key it saves dark and manual and turns night mode
     * on; with dark saved it saves light; with light saved it removes both keys and follows the
     * system.
     */
    private void toggleDarkTheme() {
        SharedPreferences prefs = requireActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        boolean hasManualSetting = prefs.contains("dark_mode_manual");

        if (!hasManualSetting) {
            // Primera vez: establecer modo manual y cambiar a oscuro
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("dark_mode", true);
            editor.putBoolean("dark_mode_manual", true);
            // current_fragment is written as 4 in the same commit as the theme keys.
            editor.putInt("current_fragment", 4);
            editor.apply();

            AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES );

            Toast.makeText(getContext(), "Aplicando tema oscuro", Toast.LENGTH_SHORT).show();
        } else {
            // Ya tiene modo manual establecido
            boolean isDarkMode = prefs.getBoolean("dark_mode", false);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("current_fragment", 4);
            if (isDarkMode) {
                // Cambiar de oscuro a claro
                editor.putBoolean("dark_mode", false);
                editor.apply();

                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO);
                Toast.makeText(getContext(), "Aplicando tema claro", Toast.LENGTH_SHORT).show();
            } else {
                // Removing both keys returns to the state that updateThemeMenuItem shows as
                // automatic.
                editor.remove("dark_mode_manual");
                editor.remove("dark_mode");
                editor.apply();

                AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                Toast.makeText(getContext(), "Siguiendo tema del sistema", Toast.LENGTH_SHORT).show();
            }
        }

        // The activity is recreated so the new night mode is applied to the views already on
        // screen.
        requireActivity().recreate();
    }

    /**
     * Launch Email Application
     */
    private void launchEmailClient() {
        // A mailto URI with ACTION_SENDTO limits the chooser to email apps, and the address is
        // also put in EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","contacto@mosaicpacks.example", null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "contacto@mosaicpacks.example" });
        startActivity(Intent.createChooser(intent, getResources().getString(AppResources.string.info_send_email_to_prompt)));
    }

    /**
     * Opens the given address in whatever app handles ACTION_VIEW for it; getActivity is not
     * checked for null here.
     */
    private void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        getActivity().startActivity(i);
    }

    private void showChanges() {
        // Returns early when detached, because the preference write below needs the activity.
        if (this.getActivity() == null) return;

        // Usar el layout personalizado
        popupDialog.setContentView(AppResources.layout.dialog_changes_modern);

        // Buscar los componentes
        popupTitle = popupDialog.findViewById(AppResources.id.dialog_title);
        // These lookups must come after setContentView, because they search the layout that was
        // just set.
        popupChanges = popupDialog.findViewById(AppResources.id.dialog_content);
        popupBtn = popupDialog.findViewById(AppResources.id.dialog_button);

        // Listener para el botón
        popupBtn.setOnClickListener(v -> popupDialog.dismiss());

        // Configurar ventana transparente
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog is shown before the key is written, so the write happens as soon as it opens,
        // not when it is closed.
        popupDialog.show();

        // Marcar versión vista
        if (!testApp) {
            SharedPreferences mPrefs = this.getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            // Writes false under the versionApp key, marking this version's change notes as seen.
            editor.putBoolean(versionApp, false);
            editor.apply();
        }
    }

    /**
     * With normalMarket true it first tries the market scheme, otherwise the alternative store
     * scheme; if no app handles it, it falls back to the matching web address, and if that also
     * fails it shows a toast.
     */
    public void goToMyApp(boolean normalMarket) {
        final String appPackageName = getActivity().getPackageName();
        Intent rateIntent = null;
        if(normalMarket) rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        else rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + appPackageName));
        try
        {
            startActivity(rateIntent);
        }
        catch (ActivityNotFoundException anfe)
        {
            try {
                if(normalMarket) rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                else rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + appPackageName));
                startActivity(rateIntent);
            } catch (ActivityNotFoundException anf) {
                Toast.makeText(getContext() , "You don't have any app that can open this link",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
    public void onResume() {
        // Refreshes the theme item on each resume, including after the recreate that
        // toggleDarkTheme triggers.
        super.onResume();

        if (mView != null) {
            updateThemeMenuItem(mView.findViewById(AppResources.id.nav_view));
        }
    }

}
