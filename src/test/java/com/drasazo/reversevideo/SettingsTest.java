/*
 * Checks the settings tile under Robolectric: dark mode, main colour and language. `settings`
 * starts the home screen with the language already stored and storage granted, taps the fourth
 * tile and returns the settings dialog fragment. Sub-screens are found by tag among the fragment's
 * child fragments. `shown` runs the main looper before each lookup, so pending fragment
 * transactions have committed.
 */
package com.drasazo.reversevideo;

import static com.drasazo.reversevideo.TestUtils.idle;
import static com.drasazo.reversevideo.TestUtils.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.reversevideo.util.PermissionUtils;
import com.valdelix.controller.AppController;
import com.valdelix.util.ColorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Static so the second test can recreate the activity that `settings` built.
     */
    private static ActivityController<MainActivity> controller;

    /**
     * Starts the home screen (language already chosen, storage granted) and taps the settings tile.
     */
    private static DialogFragment settings() {
        Application app = RuntimeEnvironment.getApplication();
        AppController.setSetAppLanguage(app);
        // English is stored so the texts and the later change to Spanish are known.
        AppController.setAppLanguageId(app, "en");
        shadowOf(app).grantPermissions(PermissionUtils.getPermissionStorage());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Start-up posts work to the main looper; it must finish before the tile tap.
        idle();
        activity.findViewById(R.id.layout_4).performClick();
        return shown(activity.getSupportFragmentManager(), "DialogGeneralSettings");
    }

    private static DialogFragment shown(FragmentManager manager, String tag) {
        // Fragment transactions commit on the main looper, so the lookup would otherwise miss a
        // newly added dialog.
        idle();
        return (DialogFragment) manager.findFragmentByTag(tag);
    }

    private static RecyclerView rows(DialogFragment fragment) {
        return fragment.getDialog().findViewById(R.id.rv);
    }

    private static int background(View view) {
        // Assumes the parent layout's background is a ColorDrawable; any other drawable fails the
        // cast.
        return ((ColorDrawable) view.findViewById(R.id.layout_parent).getBackground()).getColor();
    }

    @Test
    public void settingsTileSetsDarkModeMainColourAndLanguage() {
        DialogFragment settings = settings();
        MainActivity activity = (MainActivity) settings.requireActivity();
        RecyclerView rows = rows(settings);

        tapRow(rows, 0);
        RecyclerView modes = rows(shown(settings.getChildFragmentManager(), "DialogDarkMode"));
        // Row 0 is On (dark), row 1 Off (light).
        int[] backgrounds = {R.color.background_dark, R.color.background};
        // Row 0 gives the dark background and row 1 the light one, on both the activity and the
        // settings dialog.
        for (int row = 0; row < 2; row++) {
            tapRow(modes, row);
            assertEquals(row == 1, AppController.isLightMode(activity));
            int colour = ColorUtils.getColor(activity, backgrounds[row]);
            // The activity's background must change at once, not only after a restart.
            assertEquals(colour, background(activity.getWindow().getDecorView()));
            assertEquals(colour, background(settings.getDialog().getWindow().getDecorView()));
        }

        // Row 1 opens the colour choices; the third action is the one checked below to give
        // main_green.
        tapRow(rows, 1);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_actions)).getChildAt(2).performClick();
        idle();
        assertEquals(ColorUtils.getColor(activity, R.color.main_green),
                ((ImageView) activity.findViewById(R.id.iv_2)).getImageTintList().getDefaultColor());
        // The home title keeps the theme's text colour.
        assertEquals(ColorUtils.getColor(activity, R.color.black),
                ((TextView) activity.findViewById(R.id.header).findViewById(R.id.tv_title)).getCurrentTextColor());

        tapRow(rows, 2);
        Dialog language = shown(settings.getChildFragmentManager(), "DialogChangeLanguage").getDialog();
        // Row 1 of the language list is checked below to be Spanish.
        tapRow(language.findViewById(R.id.rv), 1);
        language.findViewById(R.id.header).findViewById(R.id.iv_right).performClick();
        // Confirming the change finishes the activity and starts it again.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart intent is replayed by hand, as Robolectric does not launch it.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("es", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void darkModeRowsStoreOnOffSystemAndSystemFollowsNightMode() {
        DialogFragment settings = settings();
        tapRow(rows(settings), 0);
        RecyclerView modes = rows(shown(settings.getChildFragmentManager(), "DialogDarkMode"));
        // Rows 0, 1 and 2 store the values 1, 2 and 3: the stored value is row + 1.
        for (int row = 0; row < 3; row++) {
            tapRow(modes, row);
            assertEquals(row + 1, AppController.getAppDarkMode(settings.requireActivity()));
        }
        // A rotation closes both screens.
        controller.recreate();
        idle();
        // No fragment survives recreation, so the settings screen and the dark mode list are both
        // gone.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());

        // Row 2 was stored last, so the mode follows the system; switching the night qualifier
        // must flip `isLightMode` both ways.
        RuntimeEnvironment.setQualifiers("+night");
        assertFalse(AppController.isLightMode(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("+notnight");
        assertTrue(AppController.isLightMode(RuntimeEnvironment.getApplication()));
    }
}
