/*
 * Exercises the first home tile, which reverses a video, under Robolectric against real files made
 * and measured by ffmpeg and ffprobe. Each test makes a clip in Movies, picks a range in the time
 * picker through `pickRange` and saves through `save`. Its own `waitFor` drives the main looper
 * between background ffmpeg jobs. Only when no child process is alive does it probe each new file
 * in the video cache. It registers that file's duration, frame count, audio flag and size with the
 * media shadows, because the app reads them from the device and Robolectric would report nothing.
 * Assertions compare per-frame luma and audio statistics of the source and the result.
 */
package com.drasazo.reversevideo;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT;
import static com.drasazo.reversevideo.TestUtils.dialogOf;
import static com.drasazo.reversevideo.TestUtils.idle;
import static com.drasazo.reversevideo.TestUtils.row;
import static com.drasazo.reversevideo.TestUtils.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.reversevideo.dialog.DialogConfirmQualitySaveFile;
import com.drasazo.reversevideo.dialog.DialogTimePicker;
import com.drasazo.reversevideo.util.CacheUtils;
import com.drasazo.reversevideo.util.PermissionUtils;
import com.drasazo.reversevideo.view.timepicker.RangeSeekBarView;
import com.valdelix.controller.AppController;
import com.valdelix.dialog.browser.DialogMediaBrowser;
import com.valdelix.dialog.picker.DialogVideoPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tile 1 on a 1920x1080 clip made by ffmpeg: 10 fps, luma 20 + 4 a frame, a tone rising from
 * 200 Hz by 200 Hz a second.
 */
@RunWith(RobolectricTestRunner.class)
public class ReverseVideoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Folder the outputs are expected in; the cancel test polls it for files.
     */
    private final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MediaReverse");
    /**
     * Paths already registered with the shadows, so each cache file is probed at most once.
     */
    private final Set<String> registered = new HashSet<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Start-up then goes to the home screen without the first-open language list.
        AppController.setSetAppLanguage(context);
        // With storage granted, a tile tap goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getPermissionStorage());
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void reversesChosenRangeWithReversedAudioInHd() throws Exception {
        File clip = clip(4, true);
        // On 4 s, 12.5 % and 82.5 % are 0.5 s and 3.3 s.
        Dialog confirm = pickRange(12.5f, 82.5f);
        tapRow(confirm.findViewById(R.id.rv), 1);
        Dialog name = ShadowDialog.getLatestDialog();
        // A name with an underscore is refused with a toast and the dialog stays open for a second
        // try.
        text(name, R.id.et_input).setText("rev_clip");
        name.findViewById(R.id.bt_ok).performClick();
        assertEquals(activity.getString(R.string.file_name_valid), ShadowToast.getTextOfLatestToast());
        text(name, R.id.et_input).setText("revclip");
        name.findViewById(R.id.bt_ok).performClick();

        File out = save(confirm);
        assertEquals(new File(saved, "revclip.mp4"), out);
        // 0.5 s to 3.3 s backwards: 28 frames, from source frame 32 to frame 5, in 1280x720, and
        // 2.8 s of sound.
        double[] source = luma(clip), result = luma(out);
        assertEquals(28, result.length);
        // Luma rises 4 a frame, so a tolerance of 2 still tells neighbouring frames apart.
        assertEquals(source[32], result[0], 2);
        assertEquals(source[5], result[27], 2);
        // The default writer with nw=1 prints width and height on adjacent lines, which is what
        // the match relies on.
        assertTrue(probe(out).contains("width=1280\nheight=720"));
        // Only the audio stream is selected, so this is its own length: 3.3 − 0.5 = 2.8 s.
        assertEquals(2.8, Double.parseDouble(run("ffprobe -v error -select_streams a -show_entries stream=duration -of csv=p=0 " + out).trim()), 0.05);
        // The tone falls from about 800 Hz to 370 Hz.
        assertTrue(zeroCrossings(out, 0) > 1.5 * zeroCrossings(out, 2.2));

        // The picker lists the clip, and not the app's hidden cache beside it.
        activity.findViewById(R.id.layout_1).performClick();
        RecyclerView rows = dialogOf(activity, DialogVideoPicker.class).findViewById(R.id.rv);
        waitFor(() -> rows.getAdapter().getItemCount() > 0, 100);
        // Exactly one row: the clip alone.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void tooShortIsRefusedAndWholeRangeIsNotCutAndComesOutBackwards() throws Exception {
        File clip = clip(3.5, false);
        // 28 % of 3.5 s is 0.98 s, which is refused; the message lands in the latest dialog.
        pickRange(0, 28);
        assertEquals(activity.getString(R.string.time_is_too_short), text(ShadowDialog.getLatestDialog(), R.id.tv_message).getText().toString());
        // A rotation at the save screen starts over on the home screen.
        pickRange(0, 99);
        controller.recreate();
        // recreate builds a new activity instance, so the field must be refreshed before `shown`
        // queries it.
        activity = controller.get();
        assertFalse(shown(DialogTimePicker.class) || shown(DialogConfirmQualitySaveFile.class));
        // 0 to 3465 ms of 3500 counts as the whole clip.
        File out = save(pickRange(0, 99));

        assertFalse(new File(CacheUtils.getPathVideoCut(context)).exists());
        double[] source = luma(clip), result = luma(out);
        // 3.5 s at 10 fps is 35 frames; all must survive.
        assertEquals(35, result.length);
        for (int i = 0; i < 35; i++) {
            // Frame i of the result matches frame 34 − i of the source: the whole clip in reverse
            // order.
            assertEquals("frame " + i, source[34 - i], result[i], 2);
        }
        // The source had no audio, so neither may the output.
        assertFalse(probe(out).contains("codec_type=audio"));
    }

    @Test
    public void cancelWhileCopyingOrSavingStopsTheJob() throws Exception {
        // An mkv is converted after its copy; a cancel tapped during the copy stops it there.
        File clip = clip(5, true), mkv = new File(clip.getParent(), "clip.mkv");
        // Renamed to mkv so the picker offers a file that needs converting after its copy.
        clip.renameTo(mkv);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mkv", "video/x-matroska");
        activity.findViewById(R.id.layout_1).performClick();
        RecyclerView rows = dialogOf(activity, DialogVideoPicker.class).findViewById(R.id.rv);
        waitFor(() -> rows.getAdapter().getItemCount() > 0, 100);
        // A plain click rather than `tapRow`; the latest dialog afterwards is the progress popup.
        row(rows, 0).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.bt_cancel).performClick();
        // The popup must close on its own once the job has stopped.
        waitFor(() -> !popup.isShowing(), 100);
        // No converted file may be left in the cache, and no time picker opened.
        assertFalse(new File(CacheUtils.getPathVideoConvert(context)).exists());
        assertFalse(shown(DialogTimePicker.class));

        // Back to mp4 so the next pick goes straight to the time picker without conversion.
        mkv.renameTo(clip);
        Dialog confirm = pickRange(0, 100);
        tapRow(confirm.findViewById(R.id.rv), 3);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_actions)).getChildAt(2).performClick();
        confirm.findViewById(R.id.bt_save).performClick();
        // Silent audio: frames to video writes straight into the saved folder. Once its file is
        // there, that ffmpeg is held and the popup's cancel is tapped.
        waitFor(() -> saved.list().length > 0, 5);
        // The first live child process is taken to be that ffmpeg; `get` throws if none is alive.
        long writer = ProcessHandle.current().children().filter(ProcessHandle::isAlive).findFirst().get().pid();
        // SIGSTOP freezes the writer mid-file, so the cancel must stop it and remove the partial
        // output.
        run("kill -STOP " + writer);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        // The saved folder must empty again, so the partial file is deleted.
        waitFor(() -> saved.list().length == 0, 100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shown(DialogMediaBrowser.class));
    }

    /**
     * Picks the clip from tile 1 (once) and prepares the time picker, then sets the range in
     * percents and taps done. Returns the save dialog, null when the range is refused.
     */
    private Dialog pickRange(float start, float end) throws Exception {
        // A shown time picker is reused, so later calls only move the thumbs.
        if (dialogOf(activity, DialogTimePicker.class) == null) {
            activity.findViewById(R.id.layout_1).performClick();
            RecyclerView rows = dialogOf(activity, DialogVideoPicker.class).findViewById(R.id.rv);
            waitFor(() -> rows.getAdapter().getItemCount() > 0, 100);
            tapRow(rows, 0);
            waitFor(() -> shown(DialogTimePicker.class), 100);
            VideoView video = dialogOf(activity, DialogTimePicker.class).findViewById(R.id.video_view);
            // The shadow VideoView never prepares, so its listener is fired with a player for the
            // picked file.
            shadowOf(video).getOnPreparedListener().onPrepared(MediaPlayer.create(activity, Uri.parse(DialogTimePicker.filePath)));
        }
        Dialog picker = dialogOf(activity, DialogTimePicker.class);
        RangeSeekBarView bar = picker.findViewById(R.id.timeLineBar);
        bar.setThumbValue(0, start);
        bar.setThumbValue(1, end);
        picker.findViewById(R.id.header).findViewById(R.id.iv_right).performClick();
        // Null when the range was refused, since no save dialog is then shown.
        return dialogOf(activity, DialogConfirmQualitySaveFile.class);
    }

    /**
     * Taps save and returns the file that DialogMediaBrowser shows once the job ends.
     */
    private File save(Dialog confirm) throws Exception {
        confirm.findViewById(R.id.bt_save).performClick();
        waitFor(() -> shown(DialogMediaBrowser.class), 100);
        Dialog browser = dialogOf(activity, DialogMediaBrowser.class);
        // The browser's folder and name labels together give the saved path.
        return new File(text(browser, R.id.tv_folder).getText().toString(), text(browser, R.id.tv_name).getText().toString());
    }

    private boolean shown(Class<?> type) {
        // Relies on each dialog being added under its class's simple name as fragment tag.
        return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null;
    }

    private static TextView text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * Runs the main looper until the condition holds, only while no ffmpeg runs (its files are then
     * whole); each file in the video cache gets what the device would report for it.
     */
    private void waitFor(BooleanSupplier condition, long sleepMs) throws Exception {
        // The 120 s deadline is fixed, whatever the sleep between polls.
        long end = System.currentTimeMillis() + 120_000;
        while (true) {
            // Any live child process means an ffmpeg job is still running.
            boolean quiet = ProcessHandle.current().children().noneMatch(ProcessHandle::isAlive);
            File[] files = new File(CacheUtils.getPathVideoParent(context)).listFiles();
            // While a job runs, the loop gets an empty array, so no half-written file is probed.
            for (File file : quiet && files != null ? files : new File[0]) {
                // A failed probe leaves the path unregistered, so it is retried on the next pass.
                if (!registered.contains(file.getPath()) && register(file)) registered.add(file.getPath());
            }
            if (condition.getAsBoolean()) return;
            // Fails the test once the deadline passes with the condition still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The looper is only run while quiet, so the app's next step never sees an unfinished
            // file.
            if (quiet) idle();
            Thread.sleep(sleepMs);
        }
    }

    private boolean register(File file) throws Exception {
        // `probe` lists format duration and every stream's type, size and counted frames in one
        // pass.
        String info = probe(file), seconds = find(info, "duration=([\\d.]+)"), frames = find(info, "nb_read_frames=(\\d+)");
        // Missing duration or frame count, for example an unreadable file, gives false and nothing
        // is registered.
        if (seconds == null || frames == null) return false;
        // ffprobe prints seconds; 3.5 becomes 3500 ms.
        int ms = Math.round(Float.parseFloat(seconds) * 1000);
        DataSource source = DataSource.toDataSource(file.getPath());
        addMetadata(source, METADATA_KEY_DURATION, "" + ms);
        addMetadata(source, METADATA_KEY_VIDEO_FRAME_COUNT, frames);
        // The audio flag is set only for files with an audio stream; otherwise the key stays
        // unset.
        if (info.contains("codec_type=audio")) addMetadata(source, METADATA_KEY_HAS_AUDIO, "yes");
        // MediaPlayer.create looks media up by context and Uri, so the length is stored under that
        // key as well.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(file.getPath())), new ShadowMediaPlayer.MediaInfo(ms, 0));
        // The first width and height found in the probe output are used.
        int width = Integer.parseInt(find(info, "width=(\\d+)")), height = Integer.parseInt(find(info, "height=(\\d+)"));
        TestUtils.videoSize(width, height);
        return true;
    }

    /**
     * A clip in Movies/, with ffmpeg's default key frames: one at 0 for a clip this short.
     */
    private static File clip(double seconds, boolean audio) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        file.getParentFile().mkdirs();
        // A 64x36 source at 10 fps whose frame N has luma 20 + 4N, scaled to 1080p; -y lets a
        // later call overwrite the file.
        run("ffmpeg -y -f lavfi -i nullsrc=s=64x36:r=10:d=" + seconds + ",geq=lum='20+4*N':cb=128:cr=128,scale=1920:1080"
                + (audio ? " -f lavfi -i aevalsrc='0.5*sin(2*PI*(200*t+100*t*t))':s=44100:d=" + seconds : "")
                + " -pix_fmt yuv420p " + file);
        return file;
    }

    private static String probe(File file) throws Exception {
        // -count_frames makes ffprobe decode the streams so nb_read_frames is filled.
        return run("ffprobe -v error -count_frames -show_entries format=duration:stream=codec_type,width,height,nb_read_frames -of default=nw=1 " + file);
    }

    private static double[] luma(File file) throws Exception {
        // signalstats yields one YAVG line per decoded frame, so the array's length is the frame
        // count.
        String yavg = run("ffprobe -v error -f lavfi -i movie=" + file + ",signalstats -show_entries frame_tags=lavfi.signalstats.YAVG -of csv=p=0");
        return Arrays.stream(yavg.trim().split("\n")).mapToDouble(Double::parseDouble).toArray();
    }

    private static double zeroCrossings(File file, double from) throws Exception {
        // atrim keeps 0.5 s from `from`; astats then reports the zero crossings rate for that
        // window.
        String stats = run("ffmpeg -i " + file + " -af atrim=start=" + from + ":duration=0.5,astats -f null -");
        // A higher rate means a higher pitch. If the line is absent, `find` gives null and
        // parseDouble throws.
        return Double.parseDouble(find(stats, "Zero crossings rate: ([\\d.]+)"));
    }

    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // Returns the first match's first group, or null when the pattern never matches.
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Runs a command line (paths here hold no spaces) and returns its output.
     */
    private static String run(String command) throws Exception {
        // Splitting on single spaces means no argument may contain one.
        return TestUtils.run(command.split(" "));
    }
}
