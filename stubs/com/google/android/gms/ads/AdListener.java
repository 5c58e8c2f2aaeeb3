// Stand-in for the Google Mobile Ads SDK (not served here): load events of banners and native ads.
package com.google.android.gms.ads;

/** Load events of a banner or an ad loader. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
