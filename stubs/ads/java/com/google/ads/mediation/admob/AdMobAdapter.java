// Stand-in for Google Mobile Ads' AdMobAdapter: only its class is used, as the key of an ad request's extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
