// Stand-in for the Google Mobile Ads SDK (not served here): no ads are fetched. Every load answers
// "no fill" on the main looper unless a test has called setTestDelivery.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/** Entry point of the ads stand-in; also holds its test switch and request counter. */
public class MobileAds {

    /** Test hook: how many ad loads have been requested (banner, native, interstitial, app-open). */
    public static int requestCount;

    private static String testHeadline;

    /**
     * Empty here; the SDK sets itself up on this call.
     */
    public static void initialize(Context context) {
    }

    /**
     * Test hook: with a headline, every later load delivers a blank ad (native ads carry this
     * headline); with null (the default), every load reports no fill.
     */
    public static void setTestDelivery(String headline) {
        testHeadline = headline;
    }

    /** Counts a load and answers it on the main looper: onFill(headline) or onNoFill(error). */
    public static void request(Consumer<String> onFill, Consumer<LoadAdError> onNoFill) {
        requestCount++;
        String headline = testHeadline;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (headline == null) {
                onNoFill.accept(new LoadAdError());
            } else {
                onFill.accept(headline);
            }
        });
    }
}
