/*
 * Robolectric tests of when the app shows ads, and of the purchase records that PremiumController
 * keeps. Ad delivery is driven through static hooks on the ad classes. A delivery text makes
 * requests fill and no text leaves them empty. Show counters and last-shown ads let a test read
 * and close what appeared. This static state outlives a test, so resetAds clears it after each
 * test and between the phases of the first one.
 */
package com.drasazo.reversevideo;

import static com.drasazo.reversevideo.TestUtils.dialogOf;
import static com.drasazo.reversevideo.TestUtils.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasazo.reversevideo.dialog.DialogSplash;
import com.drasazo.reversevideo.util.PermissionUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixvovik.premium.controller.PremiumController;
import com.valdelix.controller.AppController;
import com.valdelix.dialog.picker.DialogVideoPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.ToLongFunction;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppController.setSetAppLanguage(context);
        // Grants the storage permissions the app asks for before any activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getPermissionStorage());
    }

    @After
    public void resetAds() {
        MobileAds.setTestDelivery(null);
        MobileAds.requestCount = InterstitialAd.showCount = AppOpenAd.showCount = 0;
        InterstitialAd.lastShown = null;
        AppOpenAd.lastShown = null;
        // Static fields survive activity rebuilds, so MainActivity's inAds is cleared by
        // reflection as well.
        ReflectionHelpers.setStaticField(MainActivity.class, "inAds", null);
    }

    private int[] tapTile(MainActivity activity, int tile, int times) {
        // Holds the cumulative interstitial count after each tap; {1,1,1,2} means ads showed on
        // the first and fourth taps only.
        int[] shown = new int[times];
        for (int i = 0; i < times; i++) {
            activity.findViewById(tile).performClick();
            idle();
            shown[i] = InterstitialAd.showCount;
        }
        return shown;
    }

    @Test
    public void adsShowByTheirRulesCollapseWithoutFillAndStopOncePurchased() {
        // With a delivery text set, requests fill and the home screen's ad headline carries that
        // text.
        MobileAds.setTestDelivery("Reverse everything");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        // The splash shows the app-open ad and closes when it is closed.
        assertEquals(1, AppOpenAd.showCount);
        AppOpenAd.lastShown.dismiss();
        assertNull(dialogOf(activity, DialogSplash.class));
        TextView headline = activity.findViewById(R.id.layout_ad).findViewById(R.id.ad_headline);
        assertEquals("Reverse everything", headline.getText().toString());

        // Quick taps: the first shows, the next two are skipped, the one after shows again.
        assertArrayEquals(new int[]{1, 1, 1, 2}, tapTile(activity, R.id.layout_3, 4));
        // The interstitial covers the app; closing it brings no app-open ad...
        controller.pause().stop();
        // The activity is stopped before the interstitial closes, as it would be while a
        // full-screen ad covers it.
        InterstitialAd.lastShown.dismiss();
        controller.restart().start().resume();
        idle();
        assertEquals(1, AppOpenAd.showCount);
        // ...but a return from the background does.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(2, AppOpenAd.showCount);

        // No fill: the home ad is emptied, a dialog's banner collapses, the tiles still work.
        resetAds();
        // resetAds left no delivery text, so every request in this phase comes back empty.
        MainActivity noFill = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(dialogOf(noFill, DialogSplash.class));
        assertEquals(0, ((ViewGroup) noFill.findViewById(R.id.layout_ad)).getChildCount());
        noFill.findViewById(R.id.layout_1).performClick();
        // A height of 0 means the dialog's banner container is collapsed.
        assertEquals(0, dialogOf(noFill, DialogVideoPicker.class).findViewById(R.id.layout_ad).getLayoutParams().height);
        assertEquals(0, InterstitialAd.showCount);

        // Purchased: nothing is requested at start nor on any tile.
        resetAds();
        MobileAds.setTestDelivery("Reverse everything");
        // The purchase is stored before the activity is built, so start-up already sees it.
        PremiumController.setPurchasedYearly(context, true);
        MainActivity premium = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Each of the four tiles is tapped once, and none of them may request or show an ad.
        for (int tile : new int[]{R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4}) {
            tapTile(premium, tile, 1);
        }
        assertEquals(0, MobileAds.requestCount);
        assertEquals(0, InterstitialAd.showCount + AppOpenAd.showCount);
    }

    @Test
    public void anyPlanTurnsAdsOffAndIsStampedWhenBought() throws InterruptedException {
        // Plans and their timestamp getters are paired by list index.
        List<BiConsumer<Context, Boolean>> plans = Arrays.asList(PremiumController::setPurchasedWeekly,
                PremiumController::setPurchasedMonthly, PremiumController::setPurchasedYearly, PremiumController::setPurchasedLifetime);
        List<ToLongFunction<Context>> whens = Arrays.asList(PremiumController::getPurchasedWeeklyWhen,
                PremiumController::getPurchasedMonthlyWhen, PremiumController::getPurchasedYearlyWhen, PremiumController::getPurchasedLifetimeWhen);
        for (int i = 0; i < plans.size(); i++) {
            // Ads are on at the start of each loop because the previous plan was cleared at the
            // end of the one before.
            assertTrue(AppController.enableShowAds(context));
            long before = System.currentTimeMillis();
            plans.get(i).accept(context, true);
            long after = System.currentTimeMillis();
            // After the sleep, a getter that returned the current time instead of the stored one
            // would fail the window check.
            Thread.sleep(5);
            long when = whens.get(i).applyAsLong(context);
            // The stored time must fall inside the window of the call that set it.
            assertTrue(before <= when && when <= after);
            assertFalse(AppController.enableShowAds(context));
            // Clearing the plan brings ads back and keeps the old time.
            plans.get(i).accept(context, false);
            assertEquals(when, whens.get(i).applyAsLong(context));
        }
        // With every plan cleared, ads are on again.
        assertTrue(AppController.enableShowAds(context));
    }

    @Test
    public void firstOpenAndSaleTimesAreWrittenOnce() throws InterruptedException {
        // Both times read as 0 while they have never been written.
        assertEquals(0L, PremiumController.getFirstOpenAppTime(context));
        assertEquals(0L, PremiumController.getSaleOff50StartTime(context));
        long before = System.currentTimeMillis();
        PremiumController.setFirstOpenAppTime(context);
        PremiumController.setSaleOff50StartTime(context);
        long after = System.currentTimeMillis();
        Thread.sleep(5);
        // These second calls come at least 5 ms later, so an overwrite would put the times past
        // the window checked below.
        PremiumController.setFirstOpenAppTime(context);
        PremiumController.setSaleOff50StartTime(context);
        for (long time : new long[]{PremiumController.getFirstOpenAppTime(context), PremiumController.getSaleOff50StartTime(context)}) {
            assertTrue(before <= time && time <= after);
        }
    }
}
