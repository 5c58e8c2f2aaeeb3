// Stand-in for the Google Mobile Ads SDK (not served here): a banner view that stays blank.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner; its load result goes to the AdListener. */
public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here, like setAdUnitId; the SDK keeps both.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.request(headline -> adListener.onAdLoaded(), adListener::onAdFailedToLoad);
    }
}
