/*
 * Robolectric test of DialogSelectQuality, the screen that offers output sizes for a video. For
 * each clip it checks which sizes are offered and which is preselected, and what size the continue
 * button hands to the callback. It also checks that a rotation or an unplayable file closes the
 * screen. Handed sizes collect in order in handed, so its indexes follow the order of the continue
 * taps.
 */
package com.drasazo.reversevideo;

import static com.drasazo.reversevideo.TestUtils.idle;
import static com.drasazo.reversevideo.TestUtils.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.util.Size;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.reversevideo.constant.QualityConstants;
import com.drasazo.reversevideo.dialog.DialogSelectQuality;
import com.drasazo.reversevideo.variable.ReverseVideoVariables;
import com.valdelix.controller.AppController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QualityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<Size> handed = new ArrayList<>();
    /**
     * Set by the test before open is first called, because open uses it.
     */
    private MainActivity activity;

    /**
     * Makes a one-second clip with ffmpeg (once per size), registers the size ffprobe reads as what
     * the device's player reports (the shadow has no setter for it) and opens the screen on it as
     * its caller does.
     */
    private Dialog open(String size) throws Exception {
        String path = new File(folder.getRoot(), size + ".mp4").getPath();
        // testsrc draws a test pattern at the given size, lasting one second at five frames per
        // second; yuv420p is a widely decodable pixel format.
        new ProcessBuilder("ffmpeg", "-v", "error", "-n", "-f", "lavfi", "-i",
                "testsrc=size=" + size + ":duration=1:rate=5", "-pix_fmt", "yuv420p", path).inheritIO().start().waitFor();
        // ffprobe prints the first video stream's size, for example "1920x1080"; trimmed and split
        // on x, that gives ["1920", "1080"].
        String[] wh = TestUtils.run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "csv=p=0:s=x", path).trim().split("x");
        // Tells the player shadow that the clip lasts 1000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TestUtils.videoSize(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
        // Shown under the same tag that the next lines look it up by.
        new DialogSelectQuality(path, handed::add).show(activity.getSupportFragmentManager(), "DialogSelectQuality");
        idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogSelectQuality")).getDialog();
    }

    /**
     * The row's size text and whether it is checked, e.g. "1280/720 true".
     */
    private static String row(Dialog dialog, int position) {
        View row = ((RecyclerView) dialog.findViewById(R.id.rv)).getChildAt(position);
        return ((TextView) row.findViewById(R.id.tv_description)).getText() + " " + ((CheckBox) row.findViewById(R.id.cb_check)).isChecked();
    }

    @Test
    public void fullHdClipOffersOriginalAndHdAndSmallClipOriginalOnly() throws Exception {
        AppController.setSetAppLanguage(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();

        Dialog dialog = open("1920x1080");
        // A 1920x1080 clip offers its original size and 1280x720, with the smaller one checked by
        // default.
        assertEquals("1920/1080 false", row(dialog, 0));
        assertEquals("1280/720 true", row(dialog, 1));
        dialog.findViewById(R.id.bt_continue).performClick();
        assertEquals(new Size(1280, 720), handed.get(0));
        // Continue hands the checked size over and closes the screen.
        assertFalse(dialog.isShowing());

        dialog = open("1920x1080");
        // Tapping the original row moves the check to it and stores the choice in
        // ReverseVideoVariables.videoQuality.
        tapRow(dialog.findViewById(R.id.rv), 0);
        assertEquals("1920/1080 true", row(dialog, 0));
        assertEquals("1280/720 false", row(dialog, 1));
        assertEquals(QualityConstants.ORIGINAL, ReverseVideoVariables.videoQuality);
        dialog.findViewById(R.id.bt_continue).performClick();
        assertEquals(new Size(1920, 1080), handed.get(1));

        // A 640x360 clip gets a single row, its own size, already checked.
        dialog = open("640x360");
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("640/360 true", row(dialog, 0));
        dialog.findViewById(R.id.bt_continue).performClick();
        assertEquals(new Size(640, 360), handed.get(2));

        // A rotation closes the screen.
        open("640x360");
        // recreate rebuilds the activity as a rotation does, so activity is read again from the
        // controller.
        controller.recreate();
        activity = controller.get();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogSelectQuality"));

        // A file the player cannot open is refused.
        String missing = new File(folder.getRoot(), "missing.mp4").getPath();
        // Opening this path makes the player shadow throw an IOException, as it would for an
        // unreadable file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.parse(missing)), new IOException());
        new DialogSelectQuality(missing, handed::add).show(activity.getSupportFragmentManager(), "DialogSelectQuality");
        idle();
        assertTrue(TestUtils.showsMessage(activity.getString(R.string.file_not_supported)));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogSelectQuality"));
        // Still three: the refused file handed nothing to the callback.
        assertEquals(3, handed.size());
    }
}
