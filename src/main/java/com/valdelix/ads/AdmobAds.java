/*
 * Static helpers that load AdMob banner, interstitial and native ads into the app's views,
 * skipping the request whenever AppController.enableShowAds reports ads are off. Every loader
 * initializes MobileAds, builds a default AdRequest and reports through optional OnLoadAdListener
 * callbacks: onAdLoaded on success, onAdFailedToLoad on failure, and onAdRemoved when a slot is
 * emptied (and, for loadAdmobBannerAdView, when ads are off). Most overloads fill in defaults,
 * such as ad unit ids from string resources and an adaptive size from getAdSize, then funnel into
 * a full version. Banner and native containers show a placeholder while loading and are swapped or
 * cleared by the load callbacks.
 */
package com.valdelix.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdelix.R;
import com.valdelix.ads.callback.OnInterstitialAdLoaded;
import com.valdelix.ads.callback.OnLoadAdListener;
import com.valdelix.controller.AppController;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.util.ColorUtils;
import com.valdelix.util.DPIUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdmobAds {

    public static void loadAdmobBannerAdView(Context context, AdView adView) {
        loadAdmobBannerAdView(context, adView, null);
    }

    /**
     * Loads into an AdView the caller already placed in its layout; the view is made visible only
     * once an ad arrives, and a failure leaves its visibility as it was. When ads are off, nothing
     * is requested and onAdRemoved is reported so the caller can tidy up.
     */
    public static void loadAdmobBannerAdView(Context context, AdView adView, OnLoadAdListener onLoadAdListener) {
        if (AppController.enableShowAds(context)) {
            MobileAds.initialize(context);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                    if (onLoadAdListener != null) {
                        onLoadAdListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    if (onLoadAdListener != null) {
                        onLoadAdListener.onAdFailedToLoad();
                    }
                    super.onAdFailedToLoad(adError);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            if (onLoadAdListener != null) {
                onLoadAdListener.onAdRemoved();
            }
        }
    }

    /**
     * Defaults: size from getAdSize, ad unit ads_id_banner, no listener. Every FrameLayout banner
     * overload ends in the seven-argument version, with fillColorCream false and gone true unless
     * given.
     */
    public static void loadAdmobBanner(Activity activity, FrameLayout layoutAd) {
        loadAdmobBanner(activity, layoutAd, getAdSize(activity), null);
    }

    public static void loadAdmobBanner(Activity activity, FrameLayout layoutAd, OnLoadAdListener onLoadAdListener) {
        loadAdmobBanner(activity, layoutAd, getAdSize(activity), onLoadAdListener);
    }

    public static void loadAdmobBanner(Activity activity, FrameLayout layoutAd, String adId) {
        loadAdmobBanner(activity, layoutAd, adId, null);
    }

    public static void loadAdmobBanner(Activity activity, FrameLayout layoutAd, String adId, OnLoadAdListener onLoadAdListener) {
        loadAdmobBanner(activity, layoutAd, getAdSize(activity), adId, onLoadAdListener);
    }

    private static void loadAdmobBanner(Context context, FrameLayout layoutAd, AdSize adSize, OnLoadAdListener onLoadAdListener) {
        loadAdmobBanner(context, layoutAd, adSize, context.getString(R.string.ads_id_banner), onLoadAdListener);
    }

    public static void loadAdmobBanner(Context context, FrameLayout layoutAd, AdSize adSize, String adId, OnLoadAdListener onLoadAdListener) {
        loadAdmobBanner(context, layoutAd, adSize, adId, false, onLoadAdListener);
    }

    public static void loadAdmobBanner(Context context, FrameLayout layoutAd, AdSize adSize, String adId, boolean fillColorCream, OnLoadAdListener onLoadAdListener) {
        loadAdmobBanner(context, layoutAd, adSize, adId, fillColorCream, onLoadAdListener, true);
    }

    /**
     * Unlike loadAdmobBannerAdView, this version leaves the container untouched and reports
     * nothing when ads are off. While loading, the container shows a centred "Ad" label,
     * cream-coloured when fillColorCream is set and themed otherwise; gone decides whether a
     * failed load collapses it.
     */
    public static void loadAdmobBanner(Context context, FrameLayout layoutAd, AdSize adSize, String adId, boolean fillColorCream, OnLoadAdListener onLoadAdListener, boolean gone) {
        if (AppController.enableShowAds(context)) {
            MobileAds.initialize(context);
            layoutAd.removeAllViews();
            // Height is changed through the existing layout params, so layoutAd must already have
            // them, for example by being inflated from XML or attached to a parent.
            layoutAd.getLayoutParams().height = DPIUtils.dpToPx(context, 66f);
            layoutAd.requestLayout();
            TextView textView = new TextView(context);
            textView.setText("Ad");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER);
            layoutAd.removeAllViews();
            layoutAd.addView(textView);
            if (fillColorCream) {
                layoutAd.setBackgroundColor(ColorUtils.getColor(context, R.color.cream_dark));
                textView.setTextColor(ColorUtils.getColor(context, R.color.gray_dark));
            } else {
                ThemeHelper.setBackgroundFillNoPadding(context, layoutAd, 0F);
                ThemeHelper.setTextViewGray(context, textView);
            }
            // The AdView is built in code and attached only in onAdLoaded, so the 66dp placeholder
            // stays visible for the whole request.
            AdView adView = new AdView(context);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adId);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The placeholder is swapped for the ad only after a successful load, so an
                    // empty AdView is never shown. The container then takes the ad's own height.
                    layoutAd.removeAllViews();
                    layoutAd.addView(adView);
                    layoutAd.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutAd.requestLayout();
                    if (onLoadAdListener != null) {
                        onLoadAdListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // onAdFailedToLoad is reported first; with gone true the container is then
                    // emptied and set to height 0, and onAdRemoved follows, so a listener sees
                    // both calls in that order. With gone false the placeholder label stays in
                    // place.
                    if (onLoadAdListener != null) {
                        onLoadAdListener.onAdFailedToLoad();
                    }
                    if (gone) {
                        layoutAd.removeAllViews();
                        layoutAd.getLayoutParams().height = 0;
                        layoutAd.requestLayout();
                        if (onLoadAdListener != null) {
                            onLoadAdListener.onAdRemoved();
                        }
                    }
                    super.onAdFailedToLoad(adError);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Only a successful load is forwarded, and showing the ad is left to the caller; failures and
     * the ads-off case produce no callback, so a caller should not wait on one.
     * onInterstitialAdLoaded is called without a null check and must not be null.
     */
    public static void loadAdmobInterstitial(Context context, OnInterstitialAdLoaded onInterstitialAdLoaded) {
        loadAdmobInterstitial(context, context.getString(R.string.ads_id_interstitial), onInterstitialAdLoaded);
    }

    public static void loadAdmobInterstitial(Context context, String adId, OnInterstitialAdLoaded onInterstitialAdLoaded) {
        if (AppController.enableShowAds(context)) {
            MobileAds.initialize(context);
            InterstitialAd.load(context, adId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    onInterstitialAdLoaded.onAdLoaded(interstitialAd);
                }
            });
        }
    }

    public static void loadAdmobNative(Activity activity, FrameLayout layout) {
        loadAdmobNative(activity, layout, true, 0);
    }

    /**
     * Native overloads default to the ads_id_native unit, the layout without left margin and no
     * listener; the two-argument form also keeps the media view and adds no bottom padding.
     */
    public static void loadAdmobNative(Activity activity, FrameLayout layout, int paddingBottom) {
        loadAdmobNative(activity, activity.getString(R.string.ads_id_native), layout, true, false, paddingBottom, null);
    }

    public static void loadAdmobNative(Activity activity, FrameLayout layout, boolean isMediaView, int paddingBottom) {
        loadAdmobNative(activity, activity.getString(R.string.ads_id_native), layout, isMediaView, false, paddingBottom, null);
    }

    /**
     * The ad view is inflated, themed and added to layoutAd before the request is made, so the
     * empty themed card serves as the loading placeholder. The loaded assets are later filled into
     * those same views.
     */
    public static void loadAdmobNative(Activity activity, String adId, FrameLayout layoutAd, boolean isMediaView, boolean isMarginLeft, int paddingBottom, OnLoadAdListener onLoadAdListener) {
        if (AppController.enableShowAds(activity)) {
            MobileAds.initialize(activity);
            // Inflated with a null root because layoutAd.addView below attaches it; isMarginLeft
            // picks ui_native_ad_margin_left over ui_native_ad.
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(isMarginLeft ? R.layout.ui_native_ad_margin_left : R.layout.ui_native_ad, null);
            View layoutAdContent = adView.findViewById(R.id.layout_ad_content);
            TextView adHeadLine = adView.findViewById(R.id.ad_headline);
            TextView adBody = adView.findViewById(R.id.ad_body);
            ImageView adIcon = adView.findViewById(R.id.ad_icon);
            MediaView adMediaView = adView.findViewById(R.id.ad_media);
            Button btnCallToAction = adView.findViewById(R.id.bt_call_to_action);
            // A zero or negative paddingBottom leaves the inflated layout's own padding untouched.
            if (paddingBottom > 0) {
                adView.setPadding(0, 0, 0, paddingBottom);
            }
            // Without isMediaView the media view is hidden here and later neither registered nor
            // filled.
            if (!isMediaView) {
                adMediaView.setVisibility(View.GONE);
            }
            ThemeHelper.setBackgroundStrokeNoPadding(activity, layoutAdContent);
            ThemeHelper.setBackgroundFillNoPadding(activity, adHeadLine);
            ThemeHelper.setTextViewColor(activity, adHeadLine);
            ThemeHelper.setTextViewBlack(activity, adBody);
            ThemeHelper.setBackgroundFillNoPadding(activity, adIcon);
            if (isMediaView) {
                ThemeHelper.setBackgroundFillNoPadding(activity, adMediaView);
            }
            ThemeHelper.setBackgroundFillNoPadding(activity, btnCallToAction);

            layoutAd.removeAllViews();
            layoutAd.addView(adView);
            AdLoader.Builder builder = new AdLoader.Builder(activity, adId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    // If the activity is gone, the ad is destroyed instead of being bound to views
                    // that are no longer shown.
                    if (activity.isDestroyed()) {
                        nativeAd.destroy();
                        return;
                    }
                    // Asset views are registered before setNativeAd at the end, which binds the ad
                    // to whatever views are registered by then.
                    adView.setHeadlineView(adHeadLine);
                    adView.setBodyView(adBody);
                    adView.setIconView(adIcon);
                    if (isMediaView) {
                        adView.setMediaView(adMediaView);
                    }
                    adView.setCallToActionView(btnCallToAction);

                    // When the ad has an icon, the placeholder fill is cleared so the image shows
                    // without it; otherwise the icon view is hidden.
                    if (nativeAd.getIcon() != null) {
                        adIcon.setBackgroundColor(Color.TRANSPARENT);
                        adIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
                    } else {
                        adIcon.setVisibility(View.GONE);
                    }
                    // The headline is always set, so its placeholder fill is always cleared.
                    adHeadLine.setBackgroundColor(Color.TRANSPARENT);
                    adHeadLine.setText(nativeAd.getHeadline());
                    if (nativeAd.getBody() != null) {
                        adBody.setVisibility(View.VISIBLE);
                        adBody.setText(nativeAd.getBody());
                    } else {
                        adBody.setVisibility(View.GONE);
                    }
                    if (isMediaView) {
                        if (nativeAd.getMediaContent() != null) {
                            adMediaView.setMediaContent(nativeAd.getMediaContent());
                        } else {
                            adMediaView.setVisibility(View.GONE);
                        }
                    }
                    // The button is restyled with setButton only when the ad has a call to action,
                    // replacing its placeholder fill.
                    if (nativeAd.getCallToAction() != null) {
                        ThemeHelper.setButton(activity, btnCallToAction);
                        btnCallToAction.setVisibility(View.VISIBLE);
                        btnCallToAction.setText(nativeAd.getCallToAction());
                    } else {
                        btnCallToAction.setVisibility(View.GONE);
                    }
                    adView.setNativeAd(nativeAd);
                    if (onLoadAdListener != null) {
                        onLoadAdListener.onAdLoaded();
                    }
                }
            });
            // A failure empties layoutAd, removing the placeholder card, and reports
            // onAdFailedToLoad and then onAdRemoved.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    layoutAd.removeAllViews();
                    if (onLoadAdListener != null) {
                        onLoadAdListener.onAdFailedToLoad();
                        onLoadAdListener.onAdRemoved();
                    }
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Computes an anchored adaptive banner for the full screen width in dp: 1080 px at density
     * 2.625 gives 411.4, which the int cast truncates to 411 dp.
     */
    public static AdSize getAdSize(@NonNull Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
