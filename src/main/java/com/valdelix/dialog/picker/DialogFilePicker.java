package com.valdelix.dialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valdelix.R;
import com.valdelix.adapter.SimpleMenuAdapter;
import com.valdelix.callback.OnFileActionListener;
import com.valdelix.callback.OnItemClickListener;
import com.valdelix.helper.AnimationHelper;
import com.valdelix.helper.view.HeaderViewHelper;
import com.valdelix.model.SimpleMenuInfo;
import com.valdelix.util.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Browses the folders of the shared storage, starting at its root. A tap opens a folder, back goes
 * up one level (and closes the picker at the root), done hands the open folder to the listener.
 */
public class DialogFilePicker extends DialogFragment implements OnItemClickListener {

    /**
     * Kept parallel with listData: row i of the list is folder i here. Both are cleared and
     * refilled together in openFolder.
     */
    private final ArrayList<File> listFolder = new ArrayList<>();
    private final ArrayList<SimpleMenuInfo> listData = new ArrayList<>();
    private final OnFileActionListener onFileActionListener;

    private Dialog dialog;
    private SimpleMenuAdapter adapter;
    private File rootFolder;
    private File currentFolder;
    /**
     * Only type 1 (pick a folder) exists: the picker lists folders and hands one back.
     */
    private int pickType = 1;

    public DialogFilePicker(OnFileActionListener onFileActionListener) {
        this.onFileActionListener = onFileActionListener;
    }

    // For the system, which re-creates a shown dialog after a rotation or a restore; onCreate then
    // closes it.
    public DialogFilePicker() {
        this(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.dismissRestored(this, savedInstanceState);
    }

    public void setPickType(int pickType) {
        this.pickType = pickType;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        dialog = DialogUtils.getNewDialog(activity);
        // The header is set up again below, after setupList. The back arrow there goes up one
        // level, and a done button is added.
        adapter = DialogVideoPicker.setupList(this, dialog, listData, "");
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header),
                R.drawable.ic_arrow_left, view -> {
                    AnimationHelper.setAnimationClick(view);
                    // currentFolder is set by openFolder before any tap can reach here. equals
                    // compares paths.
                    if (currentFolder.equals(rootFolder)) {
                        dismiss();
                    } else {
                        openFolder(currentFolder.getParentFile());
                    }
                },
                R.drawable.ic_circle_done_fill, view -> {
                    AnimationHelper.setAnimationClick(view);
                    // Hands back the folder that is open, not a tapped row.
                    onFileActionListener.onAction(currentFolder);
                    dismiss();
                }, "");
        // Both adapter and dialog must exist before openFolder, which notifies one and sets the
        // other's title.
        rootFolder = Environment.getExternalStorageDirectory();
        openFolder(rootFolder);
        return dialog;
    }

    /**
     * Lists the sub-folders of folder by name and shows its path as the title.
     */
    private void openFolder(File folder) {
        currentFolder = folder;
        listFolder.clear();
        listData.clear();
        // listFiles returns null when the folder can't be read. The list is then shown empty.
        File[] folders = folder.listFiles(File::isDirectory);
        if (folders != null) {
            // File order compares path names case-sensitively, so "Music" sorts before
            // "downloads".
            Arrays.sort(folders);
            for (File child : folders) {
                listFolder.add(child);
                listData.add(new SimpleMenuInfo(R.drawable.ic_folder, child.getName(), ""));
            }
        }
        // Notified once, after both lists are refilled.
        adapter.notifyDataSetChanged();
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(folder.getPath());
    }

    @Override
    public void onItemClick(View view, int position) {
        openFolder(listFolder.get(position));
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
