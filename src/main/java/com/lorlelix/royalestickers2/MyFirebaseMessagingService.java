/*
 * Receives Firebase Cloud Messaging messages and turns each one into a system notification that
 * opens MainActivity when tapped. onMessageReceived takes the title and body from the notification
 * payload when the data map is empty, and otherwise from the map's "title" and "body" entries; it
 * then logs the sender and payloads. Both showNotification overloads build the same notification
 * on the channel named by the default_notification_channel_id string. On Android 8.0 and later
 * they create that channel first, then post under the fixed ID 0.
 */
package com.lorlelix.royalestickers2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Objects;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    // Los siguientes métodos son responsables de mostrar
    // la notificación.
    private void showNotification(String title, String messageBody) {
        // Definimos la ventana que se muestra cuando
        // el usuario hace click en la notificación
        Intent intent = new Intent(this, MainActivity.class);
        // When MainActivity already exists in the task, the activities above it are finished
        // before it is shown, so tapping does not stack another copy on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and an equal Intent mean every notification from this service shares one
        // PendingIntent. Android 12 rejects a PendingIntent that states neither FLAG_IMMUTABLE nor
        // FLAG_MUTABLE for apps targeting it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* request code */, intent, PendingIntent.FLAG_IMMUTABLE);

        // Definimos el sonido de la notificacion
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Construimos y publicamos la notificacion
            String channelId = getString(AppResources.string.default_notification_channel_id);
            // The vibration array alternates off and on times in milliseconds: wait 0, vibrate
            // 1000, pause 500, vibrate 1000. setAutoCancel removes the notification once it is
            // tapped. On Android 8.0 and later, the channel's sound and vibration settings apply
            // instead of these builder values.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId).
                    setSmallIcon(AppResources.drawable.ic_notifications).setColor(Color.rgb(255, 184, 15)).setContentTitle(title).setContentText(messageBody).setAutoCancel(true).setVibrate(new long[]{0, 1000, 500, 1000}).setSound(defaultSoundUri).setContentIntent(pendingIntent).setContentInfo("info");
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Desde la versión 8.0 de Android se requiere de channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not reset it. The system keeps the
            // settings from the first creation and any the user changed, so editing the lights or
            // vibration here has no effect on a device that already has this channel.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Descripcion");
            channel.enableLights(true);
            channel.setLightColor(Color.YELLOW);
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableLights(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        if (notificationManager != null) {
            // The ID is always 0, so a new message replaces any notification from this service
            // that is still showing rather than adding a second one.
            notificationManager.notify(0, builder.build());
        }

    }

    /**
     * A data map without a "title" or "body" key gives null for that entry, and the notification
     * is built with that line left empty.
     */
    public void showNotification(Map<String, String> data) {
        String title = data.get("title");
        String messageBody = data.get("body");
        String channelId = getString(AppResources.string.default_notification_channel_id);

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* request code */, intent, PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId).
        setSmallIcon(AppResources.drawable.ic_notifications).setColor(Color.rgb(255, 184, 15)).setContentTitle(title).setContentText(messageBody).setAutoCancel(true).setVibrate(new long[]{0, 1000, 500, 1000}).setSound(defaultSoundUri).setContentIntent(pendingIntent).setContentInfo("info");
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Desde la versión 8.0 de Android se requiere de channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Descripcion");
            channel.enableLights(true);
            channel.setLightColor(Color.YELLOW);
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableLights(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        if (notificationManager != null) {
            notificationManager.notify(0, builder.build());
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // When getData() is empty, getNotification() must be non-null. Otherwise requireNonNull throws
        // NullPointerException and none of the logging below runs.
        if (remoteMessage.getData().isEmpty()) {
            Objects.requireNonNull(remoteMessage.getNotification());
            showNotification((remoteMessage.getNotification().getTitle()), remoteMessage.getNotification().getBody());
        } else {
            // A non-empty data map takes precedence. When a message carries both data and a
            // notification payload, only the map's title and body are shown.
            showNotification(remoteMessage.getData());
        }

        Log.d("Constraints", "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("Constraints", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("Constraints", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // Calling super keeps the base class's handling of the refreshed token. This override only
        // adds a log line.
        super.onNewToken(token);
        Log.d("Constraints", "Refreshed token: " + token);
    }
}
