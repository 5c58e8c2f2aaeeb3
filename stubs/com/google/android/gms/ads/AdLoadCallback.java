// Stand-in for the Google Mobile Ads SDK (not served here): load result of full-screen ads.
package com.google.android.gms.ads;

/** Load result of an interstitial or app-open ad. */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
