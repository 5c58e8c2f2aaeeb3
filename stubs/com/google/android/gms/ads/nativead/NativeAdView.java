// Stand-in for the Google Mobile Ads SDK (not served here): the native ad's root view. The SDK
// registers the asset views for click and impression tracking; a blank ad has nothing to track,
// so the setters keep nothing.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Root view of a native ad layout. */
public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setCallToActionView(View view) {
    }

    /**
     * Keeps nothing; the SDK registers the ad here.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
