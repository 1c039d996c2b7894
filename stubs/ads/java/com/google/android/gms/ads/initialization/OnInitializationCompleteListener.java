// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (the app passes it as a lambda to MobileAds.initialize).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
