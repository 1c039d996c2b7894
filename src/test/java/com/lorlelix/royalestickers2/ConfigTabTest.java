/*
 * Tests the config tab: its theme item cycles automatic, dark, light and back to automatic,
 * recreating the activity each time, and its other menu items start their screens and intents or
 * show the changes dialog. The activity is kept in the inherited controller so the base class
 * destroys it after each test. The tab's fragment is looked up again by tag "4" on every use,
 * because a theme change recreates the activity.
 */
package com.lorlelix.royalestickers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ConfigTabTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The app's "prefs" file, read to check what the tab saves.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);

    private void openConfigTab() {
        // Assigning the inherited field lets the base class end this activity after the test.
        controller = launchMain();
        controller.get().findViewById(R.id.nav_config).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The config tab of the activity now showing (a theme change recreates it). */
    private Fragment configTab() {
        return controller.get().getSupportFragmentManager().findFragmentByTag("4");
    }

    /**
     * Runs the menu item's action as if tapped, then idles so the resulting recreation, toast or
     * start completes.
     */
    private void tap(int item) {
        ((NavigationView) configTab().requireView().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent startedBy(int item) {
        tap(item);
        // Started activities are read from the application's shadow, not from a single activity's.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void assertTheme(String toast, int mode, String title, int uiNight) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(mode, AppCompatDelegate.getDefaultNightMode());
        // Only the night bits of uiMode are compared.
        assertEquals(uiNight, controller.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertFalse(configTab().isHidden());
        // Four fragments after recreation means the tabs came back without duplicates.
        assertEquals(4, controller.get().getSupportFragmentManager().getFragments().size());
        NavigationView menu = configTab().requireView().findViewById(R.id.nav_view);
        assertEquals(title, menu.getMenu().findItem(R.id.dark_theme_toggle).getTitle().toString());
        // current_fragment holds 4, so a recreated activity returns to the config tab.
        assertEquals(4, prefs.getInt("current_fragment", 0));
    }

    @Test
    public void themeCyclesAutoDarkLightAuto() {
        openConfigTab();
        NavigationView menu = configTab().requireView().findViewById(R.id.nav_view);
        assertEquals("Tema: Automático", menu.getMenu().findItem(R.id.dark_theme_toggle).getTitle().toString());
        tap(R.id.dark_theme_toggle);
        assertTheme("Aplicando tema oscuro", AppCompatDelegate.MODE_NIGHT_YES, "Tema: Oscuro", Configuration.UI_MODE_NIGHT_YES);
        tap(R.id.dark_theme_toggle);
        assertTheme("Aplicando tema claro", AppCompatDelegate.MODE_NIGHT_NO, "Tema: Claro", Configuration.UI_MODE_NIGHT_NO);
        tap(R.id.dark_theme_toggle);
        // Following the system yields not-night in this test environment, as the last argument
        // expects.
        assertTheme("Siguiendo tema del sistema", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, "Tema: Automático",
                Configuration.UI_MODE_NIGHT_NO);
        // The cycle leaves no dark_mode_manual or dark_mode key behind.
        assertFalse(prefs.contains("dark_mode_manual") || prefs.contains("dark_mode"));
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        openConfigTab();
        Intent info = startedBy(R.id.info_menu);
        assertEquals(StickerPackInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Mosaic Packs versión: 3.1.0", ShadowToast.getTextOfLatestToast());
        ActivityController<StickerPackInfoActivity> infoScreen = Robolectric.buildActivity(StickerPackInfoActivity.class, info).setup();
        assertFalse(infoScreen.get().isFinishing());
        // The info screen must build without finishing, and is destroyed so it outlives no test.
        infoScreen.pause().stop().destroy();

        Intent rate = startedBy(R.id.rate_menu);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.lorlelix.royalestickers2", rate.getDataString());

        tap(R.id.last_update);
        Dialog changes = ShadowDialog.getLatestDialog();
        assertTrue(changes.isShowing());
        // Showing the dialog writes versionChange3.1.0 as false; the default of true makes the
        // check fail if the key is absent.
        assertFalse(prefs.getBoolean("versionChange3.1.0", true));
        changes.findViewById(R.id.dialog_button).performClick();
        assertFalse(changes.isShowing());

        // The mail intent arrives wrapped in the started intent's EXTRA_INTENT extra.
        Intent mail = startedBy(R.id.mail_menu).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contacto@mosaicpacks.example", mail.getData().getSchemeSpecificPart());

        // links and urls are paired by index, so both arrays must keep the same order and length.
        int[] links = {R.id.twitter, R.id.instagram, R.id.policyandprivacy, R.id.ios};
        String[] urls = {"https://twitter.com/mosaicpacks", "https://www.instagram.com/mosaicpacks/",
                "https://mosaicpacks.example/tyc-pp", "https://www.youtube.com/watch?v=dQw4w9WgXcQ"};
        for (int i = 0; i < links.length; i++) {
            Intent view = startedBy(links[i]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }

        Intent chooser = startedBy(R.id.share_menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the store link prefix is checked, not the package id after it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }
}
