package com.valdelix.ads.callback;

/**
 * Hears how a banner or native ad load ended, and when its ad space was removed.
 */
public interface OnLoadAdListener {
    /**
     * The first two report how a load ended; onAdRemoved is reported separately.
     */
    void onAdLoaded();

    void onAdFailedToLoad();

    void onAdRemoved();
}
