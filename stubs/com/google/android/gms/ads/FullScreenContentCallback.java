// Stand-in for the Google Mobile Ads SDK (not served here): show events of full-screen ads.
package com.google.android.gms.ads;

/** Show events of an interstitial or app-open ad. */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
