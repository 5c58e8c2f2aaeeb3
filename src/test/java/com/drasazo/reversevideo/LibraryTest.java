/*
 * Robolectric test of the home screen's third tile, which lists saved files in a library dialog
 * and opens one of them in a media browser. It checks the empty list first, then the newest-first
 * order of two generated audio files. It then checks what the browser shows for the tapped file
 * and what a rotation keeps.
 */
package com.drasazo.reversevideo;

import static com.drasazo.reversevideo.TestUtils.dialogOf;
import static com.drasazo.reversevideo.TestUtils.home;
import static com.drasazo.reversevideo.TestUtils.idle;
import static com.drasazo.reversevideo.TestUtils.run;
import static com.drasazo.reversevideo.TestUtils.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelix.controller.FileController;
import com.valdelix.dialog.DialogLibrary;
import com.valdelix.dialog.browser.DialogMediaBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void thirdTileListsTheSavedFilesAndOpensOne() throws Exception {
        ActivityController<MainActivity> controller = home();
        MainActivity activity = controller.get();
        // The library lists this folder, which is created here even though it starts empty.
        File folder = new File(FileController.getSavedLocation(activity));
        folder.mkdirs();
        activity.findViewById(R.id.layout_3).performClick();
        Dialog library = dialogOf(activity, DialogLibrary.class);
        assertEquals(0, ((RecyclerView) library.findViewById(R.id.rv)).getAdapter().getItemCount());
        // Taps the header's left icon to leave the library before the files are added; the tile
        // then opens it again.
        library.findViewById(R.id.header).findViewById(R.id.iv_left).performClick();
        idle();

        File older = new File(folder, "older.mp3");
        File newer = new File(folder, "newer.mp3");
        // ffmpeg writes a one-second sine tone from its lavfi source into each file, and "-v
        // error" limits its output to errors.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=d=1", older.getPath());
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=d=1", newer.getPath());
        // Moves older one minute behind newer, so the order does not depend on how fast the two
        // files were written.
        older.setLastModified(newer.lastModified() - 60000);
        activity.findViewById(R.id.layout_3).performClick();
        library = dialogOf(activity, DialogLibrary.class);
        RecyclerView rows = library.findViewById(R.id.rv);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 is the older file, since the check on row 0 shows that the newest comes first.
        tapRow(rows, 1);
        assertEquals("newer.mp3", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DialogLibrary.class.getSimpleName());
        // The browser is a child fragment of the library, so it is found through the library's
        // child fragment manager.
        Dialog browser = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(DialogMediaBrowser.class.getSimpleName())).getDialog();
        assertEquals("older.mp3", ((TextView) browser.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(folder.getPath(), ((TextView) browser.findViewById(R.id.tv_folder)).getText().toString());
        // The tapped file's path is the one the browser's video view was told to play.
        assertEquals(older.getPath(), shadowOf((VideoView) browser.findViewById(R.id.video_view)).getVideoPath());

        // A rotation keeps the list and closes the file.
        controller.recreate();
        library = dialogOf(controller.get(), DialogLibrary.class);
        assertEquals(2, ((RecyclerView) library.findViewById(R.id.rv)).getAdapter().getItemCount());
        // Looked up again because recreate built a new activity with a new fragment manager.
        fragment = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(DialogLibrary.class.getSimpleName());
        assertNull(fragment.getChildFragmentManager().findFragmentByTag(DialogMediaBrowser.class.getSimpleName()));
    }
}
