// Stand-in for the Google Mobile Ads SDK (not served here): a blank interstitial that records being
// shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;

/** A full-screen ad shown between screens. */
public class InterstitialAd extends FullScreenAd {

    /** Test hook: how many times an interstitial has been shown. */
    public static int showCount;
    /** Test hook: the interstitial shown last, or null. */
    public static InterstitialAd lastShown;

    /**
     * The ad unit and request are ignored here, unlike in the SDK.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        MobileAds.request(headline -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
    }

    @Override
    public void show(Activity activity) {
        showCount++;
        lastShown = this;
        super.show(activity);
    }
}
