/*
 * Reads the saved folder once, when the dialog is built, and sorts its plain files newest first by
 * modification time. It fills two parallel lists: listFile holds the files and listData the rows,
 * each with a video or music icon and the file name. DialogVideoPicker.setupList draws the rows
 * under the library title. A tapped row's position indexes listFile and opens that file in a
 * DialogMediaBrowser child dialog, unless DialogUtils.enableShowDialogFragment refuses another one
 * under that tag.
 */
package com.valdelix.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valdelix.R;
import com.valdelix.callback.OnItemClickListener;
import com.valdelix.controller.FileController;
import com.valdelix.dialog.browser.DialogMediaBrowser;
import com.valdelix.dialog.picker.DialogVideoPicker;
import com.valdelix.model.SimpleMenuInfo;
import com.valdelix.util.DialogUtils;
import com.valdelix.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the files in the saved location, newest first; a tap opens one in DialogMediaBrowser.
 */
public class DialogLibrary extends DialogFragment implements OnItemClickListener {

    /**
     * Must keep the same length and order as listData, because onItemClick looks up the file by
     * row position.
     */
    private final ArrayList<File> listFile = new ArrayList<>();
    private final ArrayList<SimpleMenuInfo> listData = new ArrayList<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.getNewDialog(getActivity());
        // The folder is made only by the first save, so it may not exist yet (null).
        File[] files = new File(FileController.getSavedLocation(getActivity())).listFiles(File::isFile);
        if (files != null) {
            // b is compared with a to sort descending: files modified at 200 and 100 are listed
            // 200 first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                listFile.add(file);
                // Files that FileUtils.isVideo rejects get the music icon; the description is
                // empty for every row.
                listData.add(new SimpleMenuInfo(FileUtils.isVideo(getActivity(), file) ? R.drawable.ic_video : R.drawable.ic_music, file.getName(), ""));
            }
        }
        DialogVideoPicker.setupList(this, dialog, listData, getString(R.string.library));
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName())) {
            // The browser receives the File itself, taken from listFile at the same position as
            // the tapped row.
            new DialogMediaBrowser(listFile.get(position)).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
