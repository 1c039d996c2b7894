// Stand-in for Google Mobile Ads' InterstitialAd (coded name S1.a_2): shows a full-screen "Ad" placeholder that is dismissed at once.
package S1;

import I1.g_2;
import I1.l_2;
import I1.m_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private l_2 fullScreenContentCallback;
    private boolean shown;

    private a_2() {
    }

    /** Answers loadCallback on the main looper after g_2.LOAD_DELAY_MS. */
    public static void load(Context context, String adUnitId, g_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            m_2 error = m_2.check(adUnitId);
            if (error != null) {
                loadCallback.onAdFailedToLoad(error);
            } else {
                loadCallback.onAdLoaded(new a_2());
            }
        }, g_2.LOAD_DELAY_MS);
    }

    public void setFullScreenContentCallback(l_2 callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Covers the activity's content with the placeholder, then closes it on the next turn of the main looper. */
    public void show(Activity activity) {
        handler.post(() -> {
            if (shown) {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                            new I1.b_2(1, "The ad has already been shown.", I1.b_2.DOMAIN));
                }
                return;
            }
            shown = true;
            ViewGroup content = activity.findViewById(android.R.id.content);
            TextView placeholder = new TextView(activity);
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.BLACK);
            placeholder.setBackgroundColor(Color.rgb(255, 224, 130));
            content.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
            handler.post(() -> {
                content.removeView(placeholder);
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
            });
        });
    }
}
