// Stand-in for Google Mobile Ads' AdSize (coded name I1.h_2): width and height of a banner in dp.
package I1;

import android.content.Context;

public class h_2 {
    final int widthDp;
    final int heightDp;

    private h_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** Anchored adaptive banner size for the given width: leaderboard height on wide screens, banner height otherwise. */
    public static h_2 a(Context context, int widthDp) {
        return new h_2(widthDp, widthDp >= 728 ? 90 : 50);
    }
}
