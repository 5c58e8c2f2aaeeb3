package com.drasazo.reversevideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.reversevideo.util.PermissionUtils;
import com.valdelix.controller.AppController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * What the tests do as a user would: run the main looper, find shown dialogs, tap rows.
 */
public class TestUtils {

    public static void idle() {
        // Under Robolectric's paused looper, posted tasks run only when a test idles the main
        // looper; this runs those that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The dialog of the fragment shown under the class's simple name, or null.
     */
    public static Dialog dialogOf(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // Idles first so that a pending show() transaction has committed before the lookup.
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return fragment == null ? null : fragment.getDialog();
    }

    /**
     * Runs the main looper every 100 ms until done holds; fails after the given seconds.
     */
    public static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
        // This is seconds * 10 rounds of 100 ms each. For example, 60 gives up to 600 checks,
        // about a minute plus the time spent idling.
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        // Checked once more so that a condition met in the last round still passes.
        assertTrue(done.getAsBoolean());
    }

    /**
     * True when a showing dialog's message reads the given text.
     */
    public static boolean showsMessage(String text) {
        // Dialogs without a tv_message view are skipped rather than failing the cast.
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && dialog.findViewById(R.id.tv_message) != null && text.equals(((TextView) dialog.findViewById(R.id.tv_message)).getText().toString()));
    }

    /**
     * Lays the list out and taps its row at position.
     */
    public static void tapRow(RecyclerView recyclerView, int position) {
        row(recyclerView, position).performClick();
        idle();
    }

    /**
     * Lays the list out and returns its row at position.
     */
    public static View row(RecyclerView recyclerView, int position) {
        // RecyclerView binds rows only on layout, so the lookup needs this measure and layout
        // first. Rows below 4000 px stay unbound, and the lookup then gives null and throws.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The home screen after the language was chosen, with storage access granted.
     */
    public static ActivityController<MainActivity> home() {
        // Set before setup() so that the activity starts past the language choice.
        AppController.setSetAppLanguage(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getPermissionStorage());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Makes the players created from now on report this video size, as the device's player would
     * (the shadow player has no setter for it).
     */
    public static void videoSize(int width, int height) {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // These are ShadowMediaPlayer's field names. The create listener is static, so this
            // replaces any earlier one.
            ReflectionHelpers.setField(shadow, "videoWidth", width);
            ReflectionHelpers.setField(shadow, "videoHeight", height);
        });
    }

    /**
     * Runs a command (ffmpeg, ffprobe) and returns what it printed.
     */
    public static String run(String... command) throws IOException, InterruptedException {
        // Stderr is merged so that ffmpeg's messages are returned too. All output is read before
        // waitFor so the process cannot block on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return out;
    }
}
