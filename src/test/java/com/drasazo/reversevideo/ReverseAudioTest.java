/*
 * Drives the second home tile end to end under Robolectric. Each test writes a 4 s sine clip into
 * Music with ffmpeg, picks it in the music picker and opens the time picker. It then saves through
 * the name dialog and measures the result with ffprobe and ffmpeg. Robolectric knows nothing of
 * real media, so `pick` registers the clip's measured duration with the media shadows and fires
 * the video view's prepared callback by hand. Only after that is the range set and done tapped;
 * then `save` names and saves the output.
 */
package com.drasazo.reversevideo;

import static com.drasazo.reversevideo.TestUtils.dialogOf;
import static com.drasazo.reversevideo.TestUtils.home;
import static com.drasazo.reversevideo.TestUtils.run;
import static com.drasazo.reversevideo.TestUtils.tapRow;
import static com.drasazo.reversevideo.TestUtils.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.reversevideo.dialog.DialogTimePicker;
import com.drasazo.reversevideo.util.CacheUtils;
import com.drasazo.reversevideo.view.timepicker.RangeSeekBarView;
import com.valdelix.controller.FileController;
import com.valdelix.dialog.DialogConfirmSaveFile;
import com.valdelix.dialog.browser.DialogMediaBrowser;
import com.valdelix.dialog.picker.DialogMusicPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * Second tile: a 4 s clip, quiet for 2 s then loud, is picked, trimmed, named and saved reversed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReverseAudioTest {

    private MainActivity activity;

    @Before
    public void start() {
        // Without these mappings the shadow MimeTypeMap knows no audio types, so the picker would
        // have nothing to list.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("wav", "audio/x-wav");
        activity = home().get();
    }

    @Test
    public void wavIsCutToTheRangeReversedAndSavedUnderTheChosenName() throws Exception {
        Dialog timePicker = pick("clip.wav");
        RangeSeekBarView bar = timePicker.findViewById(R.id.timeLineBar);
        // Thumb values are percents of the clip. On 4 s, 25 to 75 selects 1 s to 3 s, which is 2 s
        // of output: 1 s quiet, then 1 s loud.
        bar.setThumbValue(0, 25);
        bar.setThumbValue(1, 75);
        // The header's right icon is done; it starts the cut and reverse and leads to the save
        // dialog.
        timePicker.findViewById(R.id.header).findViewById(R.id.iv_right).performClick();
        File out = save("reversed");
        double length = seconds(out.getPath());
        // A tolerance of 0.15 s absorbs encoder padding at the clip's ends.
        assertEquals(2, length, 0.15);
        // Loud (the source's end) first, quiet after.
        assertTrue(meanDb(out, 0, length / 2 - 0.1) > meanDb(out, length / 2 + 0.1, length / 2 - 0.1) + 15);
    }

    @Test
    public void wholeFileSkipsTheCut() throws Exception {
        Dialog timePicker = pick("clip.mp3");
        timePicker.findViewById(R.id.header).findViewById(R.id.iv_right).performClick();
        File out = save("whole");
        // No thumb moved, so the range is the whole clip and the cut file must never be written.
        assertFalse(new File(CacheUtils.getPathMusicCut(activity)).exists());
        // The output must be as long as the picked source, within 0.1 s.
        assertEquals(seconds(DialogTimePicker.filePath), seconds(out.getPath()), 0.1);
    }

    /**
     * Puts the clip on the storage, picks it on the second tile and prepares the time picker.
     */
    private Dialog pick(String name) throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        // The lavfi graph makes a 440 Hz tone for 4 s, scaled to 0.05 before t = 2 and to 1 after;
        // the extension picks the container.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=f=440:d=4,volume='if(lt(t,2),0.05,1)':eval=frame", new File(music, name).getPath());
        activity.findViewById(R.id.layout_2).performClick();
        RecyclerView rows = dialogOf(activity, DialogMusicPicker.class).findViewById(R.id.rv);
        // The picker fills its list in the background, so this polls for at most 30 s.
        waitFor(() -> rows.getAdapter().getItemCount() > 0, 30);
        tapRow(rows, 0);
        waitFor(() -> dialogOf(activity, DialogTimePicker.class) != null, 30);
        // The device would report the cached copy's length; ffprobe reads it from the real file.
        String path = DialogTimePicker.filePath;
        // ffprobe gives seconds; the shadows want milliseconds, so 4.0 s becomes 4000.
        int ms = (int) (seconds(path) * 1000);
        // Registered under the picked path so the app's duration query returns the real length
        // instead of nothing.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        // MediaPlayer.create looks media up by context and Uri, so the same length is stored under
        // that key too.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(ms, 0));
        Dialog timePicker = dialogOf(activity, DialogTimePicker.class);
        // The shadow VideoView never prepares on its own, so its listener is called directly with
        // a player that knows the registered length.
        shadowOf((VideoView) timePicker.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(MediaPlayer.create(activity, Uri.parse(path)));
        return timePicker;
    }

    /**
     * Names the file in the save dialog, saves and returns the file the browser shows.
     */
    private File save(String name) throws Exception {
        Dialog confirm = dialogOf(activity, DialogConfirmSaveFile.class);
        // Row 1 of the save dialog opens a text input dialog, which is the newest dialog
        // afterwards.
        tapRow(confirm.findViewById(R.id.rv), 1);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText(name);
        input.findViewById(R.id.bt_ok).performClick();
        confirm.findViewById(R.id.bt_save).performClick();
        waitFor(() -> dialogOf(activity, DialogMediaBrowser.class) != null, 30);
        // The expected name always ends in .mp3, whatever the source's extension.
        File out = new File(FileController.getSavedLocation(activity), name + ".mp3");
        // Proves the browser was opened on exactly that file.
        assertEquals(out.getPath(), shadowOf((VideoView) dialogOf(activity, DialogMediaBrowser.class).findViewById(R.id.video_view)).getVideoPath());
        return out;
    }

    private static double seconds(String path) throws Exception {
        // csv=p=0 prints the bare number without a section name, so only whitespace needs
        // trimming.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).trim());
    }

    private static double meanDb(File file, double from, double length) throws Exception {
        String out = run("ffmpeg", "-ss", "" + from, "-t", "" + length, "-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-");
        // (?s) lets .* span lines, so the whole output collapses to the captured number. Without a
        // mean_volume line, parseDouble throws.
        return Double.parseDouble(out.replaceAll("(?s).*mean_volume: (-?[\\d.]+) dB.*", "$1"));
    }
}
