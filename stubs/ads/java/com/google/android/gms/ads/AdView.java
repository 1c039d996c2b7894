// Stand-in for Google Mobile Ads' AdView: a banner view whose ad is a plain "Ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private Runnable pendingLoad;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers after AdRequest.LOAD_DELAY_MS; a paused banner answers after it resumes. */
    public void loadAd(AdRequest request) {
        if (destroyed) return;
        handler.removeCallbacksAndMessages(null);
        // The request is ignored and the outcome depends only on the ad unit id, whereas the SDK
        // sends the request to its ad server and shows the creative it serves.
        pendingLoad = () -> {
            pendingLoad = null;
            answerLoad();
        };
        if (!paused) handler.postDelayed(pendingLoad, AdRequest.LOAD_DELAY_MS);
    }

    /** Stand-in only: the plain "Ad" view that every ad of this stand-in shows. */
    public static TextView placeholder(Context context) {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.rgb(255, 224, 130));
        return placeholder;
    }

    private void answerLoad() {
        LoadAdError error = LoadAdError.check(adUnitId);
        if (error != null) {
            if (adListener != null) adListener.onAdFailedToLoad(error);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        TextView placeholder = placeholder(getContext());
        removeAllViews();
        addView(placeholder, new LayoutParams(Math.round(adSize.widthDp * density), Math.round(adSize.heightDp * density)));
        if (adListener != null) adListener.onAdLoaded();
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        pendingLoad = null;
        removeAllViews();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void resume() {
        if (!paused) return;
        paused = false;
        if (pendingLoad != null && !destroyed) handler.postDelayed(pendingLoad, AdRequest.LOAD_DELAY_MS);
    }
}
