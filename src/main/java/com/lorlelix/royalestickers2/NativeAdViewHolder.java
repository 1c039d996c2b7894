/*
 * Holds one RecyclerView row showing a native ad. The constructor finds the NativeAdView in the
 * row and registers each child view as the slot for one ad asset. bind then fills the headline and
 * attaches the NativeAd.
 */
package com.lorlelix.royalestickers2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    private NativeAdView adView;

    public NativeAdViewHolder(View view) {
        super(view);
        adView = view.findViewById(AppResources.id.ad_view);

        // Configura las vistas del anuncio
        adView.setMediaView((MediaView) adView.findViewById(AppResources.id.ad_media));
        adView.setHeadlineView(adView.findViewById(AppResources.id.ad_headline));
        adView.setBodyView(adView.findViewById(AppResources.id.ad_body));
        adView.setCallToActionView(adView.findViewById(AppResources.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(AppResources.id.ad_icon));
        adView.setPriceView(adView.findViewById(AppResources.id.ad_price));
        adView.setStarRatingView(adView.findViewById(AppResources.id.ad_stars));
        adView.setStoreView(adView.findViewById(AppResources.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(AppResources.id.ad_advertiser));
    }

    public NativeAdView getAdView() {
        return adView;
    }

    /** Shows the ad's headline and hands the ad to its view. */
    public void bind(NativeAd nativeAd) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Attaching the ad comes after the headline text is set and registers this view with the
        // ad for its impression and click handling.
        adView.setNativeAd(nativeAd);
    }
}
