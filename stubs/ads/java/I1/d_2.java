// Stand-in for Google Mobile Ads' AdListener (coded name I1.d_2): load events of a banner or an ad loader.
package I1;

public abstract class d_2 {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(m_2 adError) {
    }
}
