// Stand-in for Google Mobile Ads' AdView (coded name I1.i_2): a banner view whose ad is a plain "Ad" placeholder.
package I1;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class i_2 extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private h_2 adSize;
    private d_2 adListener;
    private Runnable pendingLoad;
    private boolean paused;
    private boolean destroyed;

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(h_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(d_2 adListener) {
        this.adListener = adListener;
    }

    /** loadAd: answers after g_2.LOAD_DELAY_MS; a paused banner answers after it resumes. */
    public void b(g_2 request) {
        if (destroyed) return;
        handler.removeCallbacksAndMessages(null);
        pendingLoad = () -> {
            pendingLoad = null;
            answerLoad();
        };
        if (!paused) handler.postDelayed(pendingLoad, g_2.LOAD_DELAY_MS);
    }

    private void answerLoad() {
        m_2 error = m_2.check(adUnitId);
        if (error != null) {
            if (adListener != null) adListener.onAdFailedToLoad(error);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.rgb(255, 224, 130));
        removeAllViews();
        addView(placeholder, new LayoutParams(Math.round(adSize.widthDp * density), Math.round(adSize.heightDp * density)));
        if (adListener != null) adListener.onAdLoaded();
    }

    /** destroy */
    public void a() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        pendingLoad = null;
        removeAllViews();
    }

    /** pause */
    public void c() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
    }

    /** resume */
    public void d() {
        if (!paused) return;
        paused = false;
        if (pendingLoad != null && !destroyed) handler.postDelayed(pendingLoad, g_2.LOAD_DELAY_MS);
    }
}
