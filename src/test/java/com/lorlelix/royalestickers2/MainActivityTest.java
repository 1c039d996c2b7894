/*
 * Checks MainActivity's startup choices over three launches that share one SharedPreferences file:
 * which tab fragment is shown, which bottom navigation item is selected, and the night mode. start
 * ends the previous activity, builds and sets up a new one, and drains the main looper, so each
 * launch reads the prefs written by the steps before it. Tabs are fragments tagged "1" to "4".
 */
package com.lorlelix.royalestickers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestBase {

    private MainActivity start(Intent intent) {
        endActivity();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static boolean shown(MainActivity activity, String tab) {
        // A tag with no fragment makes isHidden throw a NullPointerException, so a missing tab
        // fails the test.
        return !activity.getSupportFragmentManager().findFragmentByTag(tab).isHidden();
    }

    private static int night(MainActivity activity) {
        // Masking uiMode leaves only its night bits, which can then be compared with
        // UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO.
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Test
    public void restoresLastTabAndThemeAndOpensCartOnExtra() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        // First start: home, the default tab written, the system theme followed; a tab tap is kept.
        MainActivity activity = start(launch);
        assertTrue(shown(activity, "1"));
        assertEquals(1, prefs.getInt("current_fragment", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        activity.findViewById(R.id.nav_explore).performClick();
        // Idling the looper lets the fragment transaction from the tap commit before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, "2"));
        assertFalse(shown(activity, "1"));
        assertEquals(2, prefs.getInt("current_fragment", 0));

        // Saved config tab and a manual dark choice: both in place when the screen is made.
        prefs.edit().putInt("current_fragment", 4).putBoolean("dark_mode_manual", true).putBoolean("dark_mode", true).commit();
        // A copy of the launch intent keeps the extra added for the third start out of the shared
        // launch intent.
        activity = start(new Intent(launch));
        assertTrue(shown(activity, "4"));
        assertFalse(shown(activity, "1"));
        assertEquals(R.id.nav_config, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night(activity));

        // show_cart wins over the saved tab, is remembered, and is used once; manual light.
        prefs.edit().putBoolean("dark_mode", false).commit();
        activity = start(new Intent(launch).putExtra("show_cart", true));
        assertTrue(shown(activity, "3"));
        assertFalse(shown(activity, "4"));
        assertEquals(R.id.nav_cart, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertEquals(3, prefs.getInt("current_fragment", 0));
        assertFalse(activity.getIntent().hasExtra("show_cart"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_NO, night(activity));
    }
}
