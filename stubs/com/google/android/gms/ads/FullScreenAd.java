// Stand-in for the Google Mobile Ads SDK (not served here): what the blank full-screen ads (app-open
// and interstitial) share; a test closes one with dismiss().
package com.google.android.gms.ads;

import android.app.Activity;

/** A blank full-screen ad that tells its callback when it shows and when it is closed. */
public class FullScreenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * The activity is ignored and nothing is drawn on screen.
     */
    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
    }

    /** Test hook: the user closes the ad. */
    public void dismiss() {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
