// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (coded name S1.b_2): result of an interstitial load.
package S1;

import I1.m_2;

public abstract class b_2 {
    public void onAdLoaded(a_2 interstitialAd) {
    }

    public void onAdFailedToLoad(m_2 loadAdError) {
    }
}
