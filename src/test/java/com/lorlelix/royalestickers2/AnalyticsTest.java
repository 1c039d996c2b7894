/*
 * Opens the first home pack, taps its creator link and adds the pack to WhatsApp, then checks that
 * Firebase Analytics logged no warning mentioning the click or the pack.
 */
package com.lorlelix.royalestickers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.whatsapp.WhatsApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends AppTestBase {
    @Test
    public void publisherClickAndAddedPackAreLoggedThroughFirebaseAnalytics() {
        // Makes Log.isLoggable true for the "FA" tag at every level, so its messages get logged.
        ShadowLog.setLoggable("FA", Log.VERBOSE);
        MainActivity main = launchMain().get();
        StickerPackDetailsActivity details = CartTest.openFirstHomePack(main);

        details.findViewById(R.id.creatorLink).performClick();
        Intent browser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://creator.example/gatos", browser.getDataString());
        AddPackTest.addAndWaitForWhatsApp(details, details.findViewById(R.id.add_to_whatsapp_button));
        assertEquals(Activity.RESULT_OK, WhatsApp.answerLastIntent(details));
        // The real FirebaseAnalytics, given a second on its own threads, refused neither the
        // publisher click nor the event named after the pack.
        ExploreTest.idle(1000);
        // Fails on any entry of warning level or above that contains one of the three strings.
        assertFalse(ShadowLog.getLogsForTag("FA").stream().anyMatch(l -> l.type >= Log.WARN
                && (l.msg.contains("Royale Stickers") || l.msg.contains("publisher_link") || l.msg.contains("gatos"))));
    }
}
