package com.valdelix.ads.callback;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Hears that an interstitial ad has loaded and is ready to show.
 */
public interface OnInterstitialAdLoaded {
    /**
     * The loaded ad is handed over; the receiver decides when to show it.
     */
    void onAdLoaded(InterstitialAd interstitialAd);
}
