// Stand-in for Google Mobile Ads' InterstitialAd: shows a full-screen "Ad" placeholder that is dismissed at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd() {
    }

    /** Answers loadCallback on the main looper after AdRequest.LOAD_DELAY_MS. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        // The context and request are ignored, and no server is asked; only a null or empty unit
        // id fails, unlike the SDK.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            LoadAdError error = LoadAdError.check(adUnitId);
            if (error != null) {
                loadCallback.onAdFailedToLoad(error);
            } else {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        }, AdRequest.LOAD_DELAY_MS);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Covers the activity's content with the placeholder, then closes it on the next turn of the main looper. */
    public void show(Activity activity) {
        handler.post(() -> {
            if (shown) {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The ad has already been shown.", AdError.DOMAIN));
                }
                return;
            }
            shown = true;
            // The placeholder is laid over the activity's own content view, whereas the SDK shows
            // interstitials in a separate full-screen activity.
            ViewGroup content = activity.findViewById(android.R.id.content);
            TextView placeholder = AdView.placeholder(activity);
            content.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
            handler.post(() -> {
                content.removeView(placeholder);
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
            });
        });
    }
}
