// Stand-in for the Google Mobile Ads helper (coded name K0_2) that makes a NotificationChannel.
package com.google.android.gms.ads.internal.util;

import android.app.NotificationChannel;

public class K0_2 {
    private K0_2() {
    }

    public static NotificationChannel a(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
