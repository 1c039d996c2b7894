// Stand-in for Google Mobile Ads' NativeAd: a placeholder native ad as the ad loader hands it to the app.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private String headline;

    /** Stand-in only: made by the ad loader. */
    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public void destroy() {
        headline = null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
