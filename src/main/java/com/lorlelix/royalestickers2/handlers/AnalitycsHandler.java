/*
 * Logs Firebase Analytics events for sticker packs and for publisher link clicks, using one
 * FirebaseAnalytics instance taken from the activity when the handler is built.
 */
package com.lorlelix.royalestickers2.handlers;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorlelix.royalestickers2.models.StickerPack;

public class AnalitycsHandler {
    Activity mActivity;
    private FirebaseAnalytics mFirebaseAnalytics;

    public AnalitycsHandler(Activity mActivity) {
        this.mActivity = mActivity;
        init();
    }

    public void init() {
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.mActivity);

    }

    /**
     * A null pack logs nothing. The pack identifier, with its whitespace removed, becomes the
     * event name, so each pack is counted as its own event, and the name goes in as a parameter.
     */
    public void logEvent(StickerPack pack) {
        if (pack != null) {
            String id = pack.identifier;
            String nombre = pack.name;

            // Strips every whitespace character, so an identifier such as "pack one" becomes the
            // event name "packone".
            id = id.replaceAll("\\s", "");

            Bundle params = new Bundle();
            params.putString("id", id);
            params.putString("name", nombre);

            this.mFirebaseAnalytics.logEvent(id, params);
        }
    }
    public void logPublisherClick(String link) {
        // An empty link is not logged; the link must not be null.
        if (!link.isEmpty()) {
            Bundle params = new Bundle();
            // Event and parameter names take only letters, digits and underscores, so the link
            // goes in as a value.
            params.putString("link", link);
            this.mFirebaseAnalytics.logEvent("publisher_link", params);
        }
    }
}
