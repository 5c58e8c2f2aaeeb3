package com.valdelix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.model.menu.MenuInfo;
import com.valdelix.R;
import com.valdelix.adapter.MenuAdapter;
import com.valdelix.ads.AdmobAds;
import com.valdelix.callback.OnFileActionListener;
import com.valdelix.callback.OnItemClickListener;
import com.valdelix.callback.picker.OnConfirmSaveFileListener;
import com.valdelix.controller.FileController;
import com.valdelix.dialog.picker.DialogFilePicker;
import com.valdelix.helper.AnimationHelper;
import com.valdelix.helper.FileHelper;
import com.valdelix.helper.PopupViewHelper;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.helper.ToastHelper;
import com.valdelix.helper.view.HeaderViewHelper;
import com.valdelix.util.AndroidUtils;
import com.valdelix.util.DialogUtils;
import com.valdelix.util.FileUtils;
import com.valdelix.view.actionsheet.ActionSheetInput;
import com.valdelix.view.actionsheet.callback.OnInputActionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Lets the user confirm the save folder and the file name, then hands the file to save to the
 * listener. Rows: 0 saved location, 1 file name.
 */
public class DialogConfirmSaveFile extends DialogFragment implements OnItemClickListener {

    /**
     * The rows' order (0 saved location, 1 file name) is what onItemClick switches on.
     */
    private final ArrayList<MenuInfo> listData = new ArrayList<>();
    private final boolean enableFolderNameSpace;
    private final String format;
    private final OnConfirmSaveFileListener onConfirmSaveFileListener;

    private Activity activity;
    private MenuAdapter menuAdapter;
    /**
     * Holds the full name including its extension, such as "clip.mp4".
     */
    private String fileName;

    /**
     * The source file is not needed: the name offered is a new one in the saved location.
     */
    public DialogConfirmSaveFile(boolean enableFolderNameSpace, File srcFile, String format,
                                 OnConfirmSaveFileListener onConfirmSaveFileListener) {
        this(enableFolderNameSpace, format, onConfirmSaveFileListener);
    }

    public DialogConfirmSaveFile(boolean enableFolderNameSpace, String format,
                                 OnConfirmSaveFileListener onConfirmSaveFileListener) {
        this.enableFolderNameSpace = enableFolderNameSpace;
        this.format = format;
        this.onConfirmSaveFileListener = onConfirmSaveFileListener;
    }

    // For the system, which re-creates a shown dialog after a rotation or a restore; onCreate then
    // closes it.
    public DialogConfirmSaveFile() {
        this(false, null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog restored by the system has no listener or format, so it is closed here.
        DialogUtils.dismissRestored(this, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        // Keeps the layout fixed while the keyboard of the name editor is open.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        dialog.setContentView(R.layout.dialog_confirm_save_file);
        dialog.show();

        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_arrow_left, view -> {
            AnimationHelper.setAnimationClick(view);
            dismiss();
        }, "");
        Button btSave = dialog.findViewById(R.id.bt_save);
        // "mp3" gets the audio label; any other format gets the video label.
        btSave.setText(getString(format.equals("mp3") ? R.string.save_audio : R.string.save_video));
        btSave.setOnClickListener(view -> {
            // The folder and name are read when the button is clicked, so a folder or name changed
            // since the dialog opened is used.
            onConfirmSaveFileListener.onSaveFile(new File(FileController.getSavedLocation(activity), fileName));
            dismiss();
        });
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setButton(activity, btSave);

        // The first name is offered for the folder that is stored when the dialog opens.
        fileName = FileHelper.createFileName(activity, FileController.getSavedLocation(activity), format);
        // The row's description is the current value; onItemClick rewrites it in place.
        listData.add(new MenuInfo(0, getString(R.string.saved_location), FileController.getSavedLocation(activity), false, false, false, false));
        listData.add(new MenuInfo(0, getString(R.string.file_name), fileName, false, false, false, false));
        menuAdapter = new MenuAdapter(activity, listData);
        menuAdapter.setOnItemClickListener(this);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(menuAdapter);

        AdmobAds.loadAdmobBanner(activity, dialog.findViewById(R.id.layout_ad));
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                pickSavedLocation(this, enableFolderNameSpace, file -> {
                    // The row shows the new folder; pickSavedLocation has already stored it.
                    listData.get(position).description(file.getPath());
                    menuAdapter.notifyItemChanged(position);
                });
                break;

            case 1:
                editFileName(activity, fileName, format, name -> {
                    // The name already carries its extension, as editFileName adds it back.
                    fileName = name;
                    listData.get(position).description(fileName);
                    menuAdapter.notifyItemChanged(position);
                });
                break;
        }
    }

    /**
     * The saved-location row, shared with the app's save dialogs. Picking a folder is not offered
     * from Android 11 (API 30) on. A folder with a space is refused unless allowed; an accepted one
     * becomes the saved location and is handed to onPicked.
     */
    public static void pickSavedLocation(DialogFragment fragment, boolean enableFolderNameSpace, OnFileActionListener onPicked) {
        Activity activity = fragment.getActivity();
        if (AndroidUtils.isAndroid30()) {
            PopupViewHelper.showMessageErrorFeatureNotSupported(activity);
        } else if (DialogUtils.enableShowDialogFragment(fragment.getChildFragmentManager(), DialogFilePicker.class.getSimpleName())) {
            DialogFilePicker dialogFilePicker = new DialogFilePicker(file -> {
                // A refused folder leaves the stored location unchanged and onPicked is not
                // called.
                if (!enableFolderNameSpace && file.getPath().contains(" ")) {
                    ToastHelper.toastLong(activity, activity.getString(R.string.folder_name_cannot_contain_space));
                    return;
                }
                // The folder is stored before onPicked runs, so the listener reads the new
                // location.
                FileController.updateSavedLocation(activity, file.getPath());
                onPicked.onAction(file);
            });
            dialogFilePicker.setPickType(1);
            dialogFilePicker.show(fragment.getChildFragmentManager(), DialogFilePicker.class.getSimpleName());
        }
    }

    /**
     * The file-name row, shared with the app's save dialogs. The name is edited without its
     * extension, which is added back on OK. Only a valid name that is not taken in the saved
     * location closes the sheet, and is handed to onNamed with its extension.
     */
    public static void editFileName(Activity activity, String fileName, String format, Consumer<String> onNamed) {
        ActionSheetInput actionSheetInput = new ActionSheetInput(activity);
        actionSheetInput.setTitle(activity.getString(R.string.file_name));
        actionSheetInput.setHint(activity.getString(R.string.file_name));
        // fileName must end in "." plus format. For "clip.mp4" with "mp4", 8 - 3 - 1 = 4
        // characters gives "clip".
        actionSheetInput.setDefaultText(fileName.substring(0, fileName.length() - format.length() - 1));
        actionSheetInput.setSelectAllOnFocus();
        // The sheet stays open after OK, so a rejected name can be corrected; only an accepted one
        // dismisses it at the end of onOk.
        actionSheetInput.disableAutoDismiss();
        actionSheetInput.setOnInputActionListener(new OnInputActionListener() {
            @Override
            public void onOk(String text) {
                if (!FileUtils.isValidFileNameAZ09(text)) {
                    ToastHelper.toastLong(activity, activity.getString(R.string.file_name_valid));
                    return;
                }
                // The check uses the full name with its extension in the folder that is stored
                // now.
                if (new File(FileController.getSavedLocation(activity), text + "." + format).exists()) {
                    ToastHelper.toastLong(activity, activity.getString(R.string.file_existed));
                    return;
                }
                // The caller gets the name with its extension, ready to join to the saved
                // location.
                onNamed.accept(text + "." + format);
                actionSheetInput.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        actionSheetInput.show();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
