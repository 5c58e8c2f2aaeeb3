// Stand-in for the Google Mobile Ads SDK (not served here): banners are blank, so no size is kept.
package com.google.android.gms.ads;

import android.content.Context;

/** The size of a banner. */
public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The width is ignored here; the SDK sizes the banner from it.
        return new AdSize();
    }
}
