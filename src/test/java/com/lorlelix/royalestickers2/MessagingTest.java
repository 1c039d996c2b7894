/*
 * Feeds MyFirebaseMessagingService two push messages and a new token, then checks what reaches the
 * NotificationManager and the log. The first message uses gcm.n.* keys, which RemoteMessage reads
 * as a notification part; the second has only the data keys title and body. Both become a
 * notification with the same title and text fields. The count stays at one and holds the second
 * message's text, so the second took the first one's place.
 */
package com.lorlelix.royalestickers2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

public class MessagingTest extends AppTestBase {
    @Test
    public void pushShowsNotificationFromNotificationPartOrDataAndLogsNewToken() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        Bundle notificationPart = new Bundle();
        notificationPart.putString("from", "sender");
        // With gcm.n.e set, RemoteMessage treats the gcm.n.* keys as its notification part.
        notificationPart.putString("gcm.n.e", "1");
        notificationPart.putString("gcm.n.title", "Nuevos packs");
        notificationPart.putString("gcm.n.body", "Hay 3 packs nuevos");
        service.onMessageReceived(new RemoteMessage(notificationPart));
        Notification shown = notifications.getNotification(0);
        assertEquals("Nuevos packs", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hay 3 packs nuevos", shown.extras.getString(Notification.EXTRA_TEXT));
        // The channel the notification names must already exist on the manager.
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        // The tap intent is a PendingIntent whose saved intent targets MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        Bundle data = new Bundle();
        data.putString("title", "Tendencias");
        data.putString("body", "Mira lo nuevo");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(1, notifications.size());
        assertEquals("Tendencias", notifications.getNotification(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Mira lo nuevo", notifications.getNotification(0).extras.getString(Notification.EXTRA_TEXT));

        service.onNewToken("token-1");
        // The new token is expected in a log line under the tag Constraints.
        assertTrue(ShadowLog.getLogsForTag("Constraints").stream().anyMatch(l -> l.msg.contains("token-1")));
    }
}
