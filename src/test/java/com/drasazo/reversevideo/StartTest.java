/*
 * Covers start-up under Robolectric. The tests walk the splash and the first-open language list,
 * and rotate during the splash ad and during the permission request. They deny storage and check
 * the saved-location store. A language choice finishes the activity; its restart intent is
 * replayed by hand and must ask for no app-open ad. Later starts must skip the language list.
 */
package com.drasazo.reversevideo;

import static com.drasazo.reversevideo.TestUtils.dialogOf;
import static com.drasazo.reversevideo.TestUtils.idle;
import static com.drasazo.reversevideo.TestUtils.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.reversevideo.dialog.DialogSplash;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.valdelix.controller.AppController;
import com.valdelix.controller.FileController;
import com.valdelix.dialog.picker.DialogVideoPicker;
import com.valdelix.dialog.setting.DialogChangeLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksForLanguageThenShowsHomeAndBackAsksToLeave() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A rotation at the list shows it again.
        controller.recreate();
        MainActivity activity = controller.get();
        // With no ad to show, the splash closes and the first-open language list follows.
        assertNull(dialogOf(activity, DialogSplash.class));
        Dialog language = dialogOf(activity, DialogChangeLanguage.class);
        RecyclerView languages = language.findViewById(R.id.rv);
        // Ten languages are offered; row 3 is checked below to be French.
        assertEquals(10, languages.getAdapter().getItemCount());
        tapRow(languages, 3);
        language.findViewById(R.id.header).findViewById(R.id.iv_right).performClick();
        assertTrue(activity.isFinishing());

        Intent restart = shadowOf(activity).getNextStartedActivity();
        // Defaults to true, so the assert also fails if the extra is missing.
        assertFalse(restart.getBooleanExtra("SHOW_APP_OPEN_AD", true));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("fr", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The restarted home shows neither the splash nor the language list.
        assertNull(dialogOf(home, DialogSplash.class));
        assertNull(dialogOf(home, DialogChangeLanguage.class));
        assertEquals(home.getString(R.string.tile_reverse_video), ((TextView) home.findViewById(R.id.tv_1)).getText().toString());
        assertEquals(home.getString(R.string.tile_settings), ((TextView) home.findViewById(R.id.tv_4)).getText().toString());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        // Cancel keeps the app open; only ok finishes it.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertTrue(home.isFinishing());

        // A later start shows the splash but no language list: the choice is kept.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second start's splash finishes on the looper before the check.
        idle();
        assertNull(dialogOf(second, DialogChangeLanguage.class));
    }

    @Test
    public void rotationWhileTheSplashAdShowsStartsOverAndStopsTheOldSplash() {
        // An ad is made available, so the first splash stays up showing it.
        MobileAds.setTestDelivery("Ad");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(dialogOf(controller.get(), DialogSplash.class));
        // The new splash finds no ad, and nothing of the old one runs on.
        MobileAds.setTestDelivery(null);
        controller.recreate();
        // Running 13 s of looper time lets any timer left by the old splash fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertNull(dialogOf(controller.get(), DialogSplash.class));
        assertNotNull(dialogOf(controller.get(), DialogChangeLanguage.class));
        // Zero here means no task is left scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // The old ad is closed last; its splash is gone.
        AppOpenAd.lastShown.dismiss();
        idle();
        // AppOpenAd's static fields are reset so other tests see no ad shown.
        AppOpenAd.showCount = 0;
        AppOpenAd.lastShown = null;
    }

    @Test
    public void refusedStorageSaysWhyAndStillOpensThePicker() {
        // The language is stored so start-up goes straight to home.
        AppController.setSetAppLanguage(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A rotation while the system asks starts over on the home screen.
        controller.get().findViewById(R.id.layout_1).performClick();
        idle();
        controller.recreate();
        idle();
        // After recreation no fragment is left, so the screen starts over at home.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.layout_1).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Both requested storage permissions are denied.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(TestUtils.showsMessage(home.getString(R.string.permission_info_storage)));
        // Denial still opens the picker after the explanation.
        assertNotNull(dialogOf(home, DialogVideoPicker.class));
    }

    @Test
    public void savedLocationIsSetOnlyWhenNoneIsStoredAndUpdatedAlways() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        FileController.setSavedLocation(context, "/first");
        FileController.setSavedLocation(context, "/second");
        // A second set leaves the first stored value in place.
        assertEquals("/first", FileController.getSavedLocation(context));
        FileController.updateSavedLocation(context, "/third");
        // Update always replaces the stored value.
        assertEquals("/third", FileController.getSavedLocation(context));
    }
}
