// Stand-in for Google Mobile Ads' FullScreenContentCallback (coded name I1.l_2): events of a shown interstitial.
package I1;

public abstract class l_2 {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(b_2 adError) {
    }
}
