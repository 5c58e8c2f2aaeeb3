/*
 * Drives the video editor dialog end to end under Robolectric while real ffmpeg and ffprobe make
 * and measure the media files. The shadow media player takes each source's duration from the
 * durations map and reports a fixed 64x48 video size. Durations measured by ffprobe are also
 * registered with the metadata retriever, so the app reads real lengths. The first test taps the
 * preview, saves once for each audio choice and checks the output's tone by counting zero
 * crossings. The second test checks that the gesture settings toggle from their defaults.
 */
package com.drasazo.reversevideo;

import static com.drasazo.reversevideo.TestUtils.idle;
import static com.drasazo.reversevideo.TestUtils.tapRow;
import static com.drasazo.reversevideo.TestUtils.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.reversevideo.controller.GestureController;
import com.drasazo.reversevideo.dialog.DialogVideoEditor;
import com.drasazo.reversevideo.util.PermissionUtils;
import com.drasazo.reversevideo.util.file.CacheDirUtils;
import com.drasazo.reversevideo.variable.FilePathVariables;
import com.drasazo.reversevideo.view.timepicker.RangeSeekBarView;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.valdelix.controller.AppController;
import com.valdelix.controller.FileController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context ctx = RuntimeEnvironment.getApplication();
    /** What the device's player reports per source: duration in ms (1000 when not listed). */
    private final Map<DataSource, Integer> durations = new HashMap<>();
    /**
     * Set by the create listener to the most recently created player; read once, right after the
     * surface callbacks run, to catch the editor's video player.
     */
    private MediaPlayer lastPlayer;

    @Test
    public void editorPreviewsWithGesturesAndSavesEachAudioChoice() throws Exception {
        AppController.setSetAppLanguage(ctx);
        FilePathVariables.audioPathInsert = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getListPermissionAudio());
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("wav", "audio/x-wav");
        // Sources missing from durations get 1000 ms; the second argument of 0 is passed for every
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(durations.getOrDefault(ds, 1000), 0));
        // Installed before the activity is built, so every player created from here on is recorded
        // and reports the same size as the generated video.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            lastPlayer = player;
            ReflectionHelpers.setField(shadow, "videoWidth", 64);
            ReflectionHelpers.setField(shadow, "videoHeight", 48);
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();

        // The caller's part: the reversed video (24 s, no audio) and its two tracks, 440 Hz and 880 Hz.
        File video = CacheDirUtils.getFileVideoReverse(activity);
        video.getParentFile().mkdirs();
        // A silent blue clip: 64x48 at 5 frames per second for 24 s, with no audio stream.
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=64x48:r=5:d=24", "-pix_fmt", "yuv420p", video.getPath());
        FilePathVariables.audioPathOriginal = tone(440, 24, tmp.newFile("original.mp3"));
        FilePathVariables.audioPathReverse = tone(880, 24, tmp.newFile("reverse.mp3"));
        File music = new File(Environment.getExternalStorageDirectory(), "Music/tone.wav");
        music.getParentFile().mkdirs();
        tone(1320, 3, music);
        // The player and the retriever now both see about 24000 ms for the video, which is the
        // bound the forward skips are clamped to below.
        durations.put(DataSource.toDataSource(video.getPath()), (int) register(video.getPath()));
        FileController.updateSavedLocation(ctx, tmp.newFolder("saved").getPath());

        DialogVideoEditor editor = new DialogVideoEditor(true, new OnAnyScreenActionListener() {
            public void onAction() {
            }

            public void onDismiss() {
            }
        });
        editor.show(activity.getSupportFragmentManager(), "DialogVideoEditor");
        idle();
        Dialog dialog = editor.getDialog();
        SurfaceView surfaceView = dialog.findViewById(R.id.surface_view);
        // The fake surface holder's callbacks are called by hand, so the editor sees a created
        // surface and sets up its player.
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surfaceView.getHolder());
        }
        // Captured now, because players created later for music overwrite lastPlayer.
        MediaPlayer videoPlayer = lastPlayer;
        idle();

        // Single tap plays, another pauses; double taps skip 10 s, clamped to [0, duration].
        View layoutMax = dialog.findViewById(R.id.layout_max);
        // A single tap just left of the screen's middle; double taps go to the edges, x = 5 to
        // skip back and width - 5 to skip forward.
        int width = ctx.getResources().getDisplayMetrics().widthPixels;
        tap(dialog, layoutMax, width / 2f - 1, false);
        assertTrue(videoPlayer.isPlaying());
        tap(dialog, layoutMax, width / 2f - 1, false);
        assertFalse(videoPlayer.isPlaying());
        // The clock advanced by the 550 ms that tap idles, so playback moved off zero.
        assertTrue(videoPlayer.getCurrentPosition() > 0);
        int[] positions = new int[5];
        for (int i = 0; i < 5; i++) {
            tap(dialog, layoutMax, i == 0 || i == 4 ? 5 : width - 5, true);
            positions[i] = videoPlayer.getCurrentPosition();
        }
        // Trace: from a few hundred ms, back gives 0 (clamped), then forward to 10000, 20000,
        // 24000 (clamped at the duration), and back to 14000.
        assertArrayEquals(new int[]{0, 10000, 20000, 24000, 14000}, positions);

        // A video with audio starts on the reversed track.
        assertEquals(880, save(editor)[0], 20);
        menu(editor, 1);
        assertEquals(440, save(editor)[0], 20);
        // Row 3 removes the audio: the output has no audio stream, so its length is 0 s and its
        // size equals the source video's.
        menu(editor, 3);
        double[] silent = save(editor);
        assertEquals(0, silent[1], 0);
        assertEquals(video.length(), new File(FilePathVariables.videoPathOutputFinal).length());

        // Picked music: converted to mp3, cut to its first half, then looped to cover the video.
        menu(editor, 4);
        DialogFragment picker = waitChild(editor, "DialogMusicPicker");
        RecyclerView rows = picker.getDialog().findViewById(R.id.rv);
        // Rows appear only after the picker has loaded them, so the test polls for up to 60 s.
        waitFor(() -> rows.getAdapter().getItemCount() > 0, 60);
        tapRow(rows, 0);
        DialogFragment timePicker = waitChild(editor, "DialogTimePicker");
        // The converted file exists only once the time picker is shown; its duration is registered
        // under a Uri data source, the form the trimmer's VideoView uses.
        String converted = FilePathVariables.audioPathConvert;
        durations.put(DataSource.toDataSource(ctx, Uri.parse(converted)), (int) register(converted));
        View trimmer = timePicker.getDialog().findViewById(R.id.video_trimmer);
        VideoView videoView = trimmer.findViewById(R.id.video_view);
        // onPrepared is fired by hand with a player for the converted file, so the trimmer learns
        // its length.
        shadowOf(videoView).getOnPreparedListener().onPrepared(MediaPlayer.create(ctx, Uri.parse(converted)));
        ((RangeSeekBarView) trimmer.findViewById(R.id.timeLineBar)).setThumbValue(1, 50);
        timePicker.getDialog().findViewById(R.id.header).findViewById(R.id.iv_right).performClick();
        waitFor(() -> FilePathVariables.audioPathInsert != null && new File(FilePathVariables.audioPathInsert).length() > 0, 60);
        long cutMs = register(FilePathVariables.audioPathInsert);
        assertEquals(1500, cutMs, 100);
        double[] withMusic = save(editor);
        assertEquals(1320, withMusic[0], 20);
        // The 1.5 s cut was looped until the audio covers the full 24 s video.
        assertEquals(24, withMusic[1], 0.5);
        // 24000 / cutMs + 1 copies of the cut music were joined.
        long concatMs = probeMs(CacheDirUtils.getFileAudioConcat(activity).getPath());
        // Example: cutMs = 1500 gives 24000 / 1500 + 1 = 17 copies, so concatMs should be about
        // 25500 and 25500 / 1500 rounds to 17.
        assertEquals(24000 / cutMs + 1, Math.round((double) concatMs / cutMs));

        // A rotation in the music's time picker closes the editor.
        menu(editor, 4);
        tapRow(waitChild(editor, "DialogMusicPicker").getDialog().findViewById(R.id.rv), 0);
        waitChild(editor, "DialogTimePicker");
        // Recreating the activity acts as a rotation; afterwards no fragment remains.
        controller.recreate();
        idle();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void gestureSettingsToggleFromTheirDefaults() {
        // Defaults are single tap on, double tap on and a 10 s skip; the setters without a value
        // flip the current state.
        assertTrue(GestureController.isSingleTap(ctx));
        assertTrue(GestureController.isDoubleTap(ctx));
        assertEquals(10, GestureController.getSkipPeriodLength(ctx));
        GestureController.setSingleTap(ctx);
        GestureController.setDoubleTap(ctx);
        GestureController.setSkipPeriodLength(ctx, 5);
        assertFalse(GestureController.isSingleTap(ctx));
        assertFalse(GestureController.isDoubleTap(ctx));
        assertEquals(5, GestureController.getSkipPeriodLength(ctx));
        GestureController.setSingleTap(ctx);
        assertTrue(GestureController.isSingleTap(ctx));
    }

    /** A touch (and a second one for a double tap) on the window at x, in the middle of the view. */
    private static void tap(Dialog dialog, View view, float x, boolean twice) {
        // Window coordinates, so y matches x, which the caller already gives in window pixels.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        for (int i = 0; i < (twice ? 2 : 1); i++) {
            // Each touch is a down, 50 ms, then an up, followed by 100 ms; two touches 150 ms
            // apart make a double tap.
            long down = SystemClock.uptimeMillis();
            dialog.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            ShadowLooper.idleMainLooper(50, MILLISECONDS);
            dialog.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            ShadowLooper.idleMainLooper(100, MILLISECONDS);
        }
        // A further 400 ms lets any delayed tap handling finish before the caller checks the
        // player.
        ShadowLooper.idleMainLooper(400, MILLISECONDS);
    }

    /** Opens the footer's audio menu and taps its row (row 0 is the title). */
    private static void menu(DialogFragment editor, int row) {
        editor.getDialog().findViewById(R.id.footer).performClick();
        idle();
        // The audio menu is the most recently shown dialog, not a child fragment of the editor.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.layout_menu)).getChildAt(row).performClick();
        idle();
    }

    /** Saves through DialogConfirmSaveFile and returns the output's tone (Hz) and audio length (s). */
    private double[] save(DialogFragment editor) throws Exception {
        editor.getDialog().findViewById(R.id.header).findViewById(R.id.iv_right).performClick();
        idle();
        waitChild(editor, "DialogConfirmSaveFile").getDialog().findViewById(R.id.bt_save).performClick();
        // Closing the browser opened after saving returns to the editor, so the next save starts
        // from the same state.
        waitChild(editor, "DialogMediaBrowser").dismiss();
        idle();
        return toneOf(new File(FilePathVariables.videoPathOutputFinal));
    }

    /**
     * Polls the parent's child fragments for the tag for up to 60 s; waitFor fails the test if the
     * tag never appears.
     */
    private static DialogFragment waitChild(DialogFragment parent, String tag) throws Exception {
        waitFor(() -> parent.getChildFragmentManager().findFragmentByTag(tag) != null, 60);
        return (DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Registers the file's duration as the device would report it; returns it. */
    private static long register(String path) throws Exception {
        long ms = probeMs(path);
        // Keyed by path, so a retriever given this path reports the measured duration.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return ms;
    }

    private static String tone(int hz, int seconds, File out) throws Exception {
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=" + hz + ":duration=" + seconds, out.getPath());
        return out.getPath();
    }

    private static void ffmpeg(String... args) throws Exception {
        // "-y" overwrites files created by TemporaryFolder, and "-v error" keeps only errors.
        ArrayList<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        cmd.addAll(Arrays.asList(args));
        // inheritIO sends ffmpeg's errors to the test output; a nonzero exit fails the test.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    private static long probeMs(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        // csv=p=0 prints bare seconds, for example "24.000000", which becomes 24000 ms.
        return Math.round(Double.parseDouble(new String(p.getInputStream().readAllBytes()).trim()) * 1000);
    }

    /** The tone (Hz, from zero crossings) and length (s) of the file's audio; 0, 0 without audio. */
    private static double[] toneOf(File file) throws Exception {
        // Decodes only the first audio stream to mono 16-bit little-endian samples at 8000 Hz on
        // stdout; a file without audio gives no bytes.
        Process p = new ProcessBuilder("ffmpeg", "-v", "quiet", "-i", file.getPath(), "-map", "0:a:0", "-ac", "1", "-ar", "8000", "-f", "s16le", "-").start();
        ShortBuffer pcm = ByteBuffer.wrap(p.getInputStream().readAllBytes()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        int crossings = 0;
        for (int i = 1; i < pcm.limit(); i++) {
            // Counts sign changes between neighbouring samples; a sine wave crosses zero twice per
            // cycle.
            if ((pcm.get(i - 1) < 0) != (pcm.get(i) < 0)) crossings++;
        }
        double seconds = pcm.limit() / 8000.0;
        // Example: 880 Hz over 24 s is 192000 samples and about 42240 crossings, so 42240 / 2 / 24
        // = 880; an empty buffer returns 0 instead of dividing by zero.
        return new double[]{pcm.limit() == 0 ? 0 : crossings / 2.0 / seconds, seconds};
    }
}
