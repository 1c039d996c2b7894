// Stand-in for Google Mobile Ads' AdRequest (coded name I1.g_2) and its Builder (g_2.a_2).
package I1;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.ads.MobileAds;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class g_2 {
    /**
     * Stand-in only: every load answers this long after it starts, on the main looper, like a
     * network round trip.
     */
    public static final long LOAD_DELAY_MS = 500;

    private final Map<Class<?>, Bundle> networkExtras;

    private g_2(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    /** isTestDevice: this device's hashed id is among the test device ids of the request configuration. */
    public boolean a(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            String deviceId = String.format("%032X", new BigInteger(1, digest));
            return MobileAds.getRequestConfiguration().getTestDeviceIds().contains(deviceId);
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }

    public static class a_2 {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        /** addNetworkExtrasBundle */
        public a_2 b(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        /** build */
        public g_2 g() {
            return new g_2(new HashMap<>(networkExtras));
        }
    }
}
