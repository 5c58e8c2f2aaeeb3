package com.valdelix.dialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelix.R;
import com.valdelix.adapter.SimpleMenuAdapter;
import com.valdelix.ads.AdmobAds;
import com.valdelix.callback.OnItemClickListener;
import com.valdelix.callback.picker.OnVideoPickerListener;
import com.valdelix.helper.AnimationHelper;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.helper.view.HeaderViewHelper;
import com.valdelix.model.SimpleMenuInfo;
import com.valdelix.model.picker.VideoInfo;
import com.valdelix.util.DialogUtils;
import com.valdelix.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Lists the video files on the shared storage, newest first. A tap hands the file to the listener
 * and closes the picker.
 */
public class DialogVideoPicker extends DialogFragment implements OnItemClickListener {

    /**
     * Kept parallel with listData: row i shows file i.
     */
    private final ArrayList<File> listFile = new ArrayList<>();
    private final ArrayList<SimpleMenuInfo> listData = new ArrayList<>();
    private final OnVideoPickerListener onVideoPickerListener;

    public DialogVideoPicker(OnVideoPickerListener onVideoPickerListener) {
        this.onVideoPickerListener = onVideoPickerListener;
    }

    // For the system, which re-creates a shown dialog after a rotation or a restore; onCreate then
    // closes it.
    public DialogVideoPicker() {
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
        SimpleMenuAdapter adapter = setupList(this, dialog, listData, getString(R.string.select_video));
        // The list stays empty until the background scan ends. The callback runs on the UI thread.
        findFiles(activity, file -> FileUtils.isVideo(activity, file), files -> {
            listFile.addAll(files);
            for (File file : files) {
                listData.add(new SimpleMenuInfo(R.drawable.ic_video, file.getName(), file.getParent()));
            }
            adapter.notifyDataSetChanged();
        });
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes listFile, which has the same order as the rows.
        onVideoPickerListener.onSuccessful(new VideoInfo(listFile.get(position)));
        dismiss();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Shows the dialog_simple_list screen of a list dialog: header with a back arrow that closes
     * it, theme, banner, and the rows bound to the fragment's clicks. Shared by the pickers and
     * DialogLibrary.
     */
    public static <T extends DialogFragment & OnItemClickListener> SimpleMenuAdapter setupList(
            T fragment, Dialog dialog, ArrayList<SimpleMenuInfo> listData, String title) {
        // T must be both a DialogFragment, so the back arrow can dismiss it, and an
        // OnItemClickListener, so it receives the row taps. The returned adapter holds listData
        // itself. Callers change that same list and then notify the adapter.
        Activity activity = fragment.getActivity();
        // The content is set and the dialog shown before any view is looked up.
        dialog.setContentView(R.layout.dialog_simple_list);
        dialog.show();
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header),
                R.drawable.ic_arrow_left, view -> {
                    AnimationHelper.setAnimationClick(view);
                    fragment.dismiss();
                }, title);
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        SimpleMenuAdapter adapter = new SimpleMenuAdapter(activity, listData);
        adapter.setOnItemClickListener(fragment);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        AdmobAds.loadAdmobBanner(activity, dialog.findViewById(R.id.layout_ad));
        return adapter;
    }

    /**
     * Walks the shared storage on a background thread and hands the files the filter accepts,
     * newest first, to onFound on the UI thread.
     */
    static void findFiles(Activity activity, FileFilter filter, Consumer<ArrayList<File>> onFound) {
        // A walk of the whole shared storage can take long, so it runs on its own thread.
        new Thread(() -> {
            ArrayList<File> files = new ArrayList<>();
            walk(Environment.getExternalStorageDirectory(), filter, files);
            // Newest first: times 200 and 100 give 200 first. The sort is stable, so files with
            // equal times keep walk order. A file whose time can't be read reports 0 and sorts
            // last.
            files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            // onFound runs on the UI thread, so it can change the list and notify the adapter.
            activity.runOnUiThread(() -> onFound.accept(files));
        }).start();
    }

    private static void walk(File folder, FileFilter filter, ArrayList<File> files) {
        // listFiles returns null for an unreadable folder, which is then skipped.
        File[] children = folder.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Hidden files and folders, such as the app's own cache, are left out.
            if (child.isHidden()) continue;
            // Folders are walked and never offered to the filter. Only files are.
            if (child.isDirectory()) {
                walk(child, filter, files);
            } else if (filter.accept(child)) {
                files.add(child);
            }
        }
    }
}
