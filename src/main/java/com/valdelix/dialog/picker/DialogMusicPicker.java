/*
 * Builds its screen with DialogVideoPicker.setupList, then starts DialogVideoPicker.findFiles with
 * FileUtils.isAudio as the filter. The results arrive later on the UI thread, so the list starts
 * empty. listFile and listData then grow in step, so a row's position is also the index of its
 * file in listFile, and onItemClick relies on that.
 */
package com.valdelix.dialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valdelix.R;
import com.valdelix.adapter.SimpleMenuAdapter;
import com.valdelix.callback.OnItemClickListener;
import com.valdelix.callback.picker.OnMusicPickerListener;
import com.valdelix.model.SimpleMenuInfo;
import com.valdelix.model.picker.MusicInfo;
import com.valdelix.util.DialogUtils;
import com.valdelix.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the audio files on the shared storage, newest first. A tap hands the file to the listener
 * and closes the picker.
 */
public class DialogMusicPicker extends DialogFragment implements OnItemClickListener {

    /**
     * Files behind the rows, in row order: entry i here belongs to row i of listData.
     */
    private final ArrayList<File> listFile = new ArrayList<>();
    private final ArrayList<SimpleMenuInfo> listData = new ArrayList<>();
    private final OnMusicPickerListener onMusicPickerListener;

    public DialogMusicPicker(OnMusicPickerListener onMusicPickerListener) {
        this.onMusicPickerListener = onMusicPickerListener;
    }

    // For the system, which re-creates a shown dialog after a rotation or a restore; onCreate then
    // closes it.
    public DialogMusicPicker() {
        this(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.dismissRestored(this, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        // setupList also sets the content view and shows the dialog, so the screen is up before
        // any file is found.
        SimpleMenuAdapter adapter = DialogVideoPicker.setupList(this, dialog, listData, getString(R.string.select_music));
        // The callback runs once, after the whole storage walk ends, so every row appears in one
        // update, newest file first.
        DialogVideoPicker.findFiles(activity, file -> FileUtils.isAudio(activity, file), files -> {
            listFile.addAll(files);
            for (File file : files) {
                listData.add(new SimpleMenuInfo(R.drawable.ic_music, file.getName(), file.getParent()));
            }
            adapter.notifyDataSetChanged();
        });
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter's row and indexes listFile, which holds the files in the
        // same order as the rows.
        onMusicPickerListener.onSuccessful(new MusicInfo(listFile.get(position)));
        dismiss();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
