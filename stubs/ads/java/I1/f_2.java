// Stand-in for Google Mobile Ads' AdLoader (coded name I1.f_2) and its Builder (f_2.a_2): loads placeholder native ads.
package I1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class f_2 {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final d_2 adListener;

    private f_2(String adUnitId, NativeAd.OnNativeAdLoadedListener nativeAdListener, d_2 adListener) {
        this.adUnitId = adUnitId;
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    /** loadAd: one placeholder native ad reaches the listeners on the main looper after g_2.LOAD_DELAY_MS. */
    public void a(g_2 request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            m_2 error = m_2.check(adUnitId);
            if (error != null) {
                if (adListener != null) adListener.onAdFailedToLoad(error);
                return;
            }
            if (nativeAdListener != null) nativeAdListener.onNativeAdLoaded(new NativeAd("Ad"));
            if (adListener != null) adListener.onAdLoaded();
        }, g_2.LOAD_DELAY_MS);
    }

    public static class a_2 {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private d_2 adListener;

        public a_2(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /** forNativeAd */
        public a_2 b(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        /** withAdListener */
        public a_2 c(d_2 listener) {
            adListener = listener;
            return this;
        }

        /** build */
        public f_2 a() {
            return new f_2(adUnitId, nativeAdListener, adListener);
        }
    }
}
