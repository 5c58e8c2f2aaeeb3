// Stand-in for the Google Mobile Ads SDK (not served here): a blank app-open ad that records being
// shown.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;

/** A full-screen ad shown when the app opens or comes back. */
public class AppOpenAd extends FullScreenAd {

    /** Test hook: how many times an app-open ad has been shown. */
    public static int showCount;
    /** Test hook: the app-open ad shown last, or null. */
    public static AppOpenAd lastShown;

    /**
     * The ad unit and request are ignored here, unlike in the SDK.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        MobileAds.request(headline -> loadCallback.onAdLoaded(new AppOpenAd()), loadCallback::onAdFailedToLoad);
    }

    @Override
    public void show(Activity activity) {
        showCount++;
        lastShown = this;
        super.show(activity);
    }

    /** Load result of an app-open ad. */
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
