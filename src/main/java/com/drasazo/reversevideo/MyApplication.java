package com.drasazo.reversevideo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.valdelix.controller.AppController;

/**
 * The application. Keeps one app-open ad, loaded ahead, and shows it when asked; nothing is loaded
 * or shown while AppController.enableShowAds is false.
 */
public class MyApplication extends Application {

    private AppOpenAd appOpenAd;
    private boolean isShowingAd = false;

    /**
     * Loads an app-open ad and keeps it for showAdIfAvailable; the result is forwarded to callback.
     */
    public void loadAppOpenAd(Context context, AppOpenAd.AppOpenAdLoadCallback callback) {
        // With ads off nothing is loaded and callback is never called.
        if (!AppController.enableShowAds(context)) {
            return;
        }
        AppOpenAd.load(context, getString(R.string.ads_id_open_app), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Kept before the callback runs, so a show asked from inside onAdLoaded finds the
                // ad.
                appOpenAd = ad;
                callback.onAdLoaded(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                callback.onAdFailedToLoad(loadAdError);
            }
        });
    }

    /**
     * Shows the kept ad once; the listener hears when it is closed, and the next ad is loaded.
     * With no ad kept the listener hears at once, and one is loaded for next time.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        // A call while an ad is on screen is dropped, and its listener never hears.
        if (isShowingAd) {
            return;
        }
        if (appOpenAd == null || !AppController.enableShowAds(activity)) {
            onShowAdCompleteListener.onShowAdComplete();
            // The empty callback only drops the result; the loaded ad is still kept for the next
            // show.
            loadAppOpenAd(activity, new AppOpenAd.AppOpenAdLoadCallback() {
            });
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared before reloading so the dismissed ad is never shown a second time.
                appOpenAd = null;
                isShowingAd = false;
                onShowAdCompleteListener.onShowAdComplete();
                loadAppOpenAd(activity, new AppOpenAd.AppOpenAdLoadCallback() {
                });
            }
        });
        // Set before show, so a call made while the ad opens is dropped.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
