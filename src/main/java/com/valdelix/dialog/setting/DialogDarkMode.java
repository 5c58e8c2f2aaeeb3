/*
 * Offers three dark-mode options (on, off and system), saves the picked one as the values 1, 2 or
 * 3 and applies it at once without recreating anything. After a click it recolors the status bar
 * of both the activity and dialog windows, re-themes the header and background, tells the listener
 * passed to the constructor the new mode, and reloads the native ad.
 */
package com.valdelix.dialog.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelix.R;
import com.valdelix.adapter.MenuAdapter;
import com.valdelix.ads.AdmobAds;
import com.valdelix.callback.OnItemClickListener;
import com.valdelix.callback.OnUpdateSettingsListener;
import com.valdelix.controller.AppController;
import com.valdelix.helper.AnimationHelper;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.helper.view.HeaderViewHelper;
import com.ixvovik.model.menu.MenuInfo;
import com.valdelix.util.DialogUtils;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class DialogDarkMode extends DialogFragment implements OnItemClickListener {

    private Activity activity;
    private Dialog dialog;
    private RecyclerView rv;

    private final ArrayList<MenuInfo> listData = new ArrayList<>();
    private MenuAdapter adapter;

    /**
     * Receives the stored mode value after each change so the caller can update its own screen.
     */
    private final OnUpdateSettingsListener onUpdateSettingsListener;

    public DialogDarkMode(OnUpdateSettingsListener onUpdateSettingsListener) {
        this.onUpdateSettingsListener = onUpdateSettingsListener;
    }

    // For the system, which re-creates a shown dialog after a rotation or a restore; onCreate then
    // closes it.
    public DialogDarkMode() {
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
        activity = getActivity();
        dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.dialog_dark_mode);
        dialog.show();
        initUI();
        initTheme();
        initData();
        AdmobAds.loadAdmobNative(activity, dialog.findViewById(R.id.layout_ad), getResources().getDimensionPixelSize(R.dimen.padding_large));
        return dialog;
    }

    private void initUI() {
        rv = dialog.findViewById(R.id.rv);
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header),
                R.drawable.ic_arrow_left, view -> {
                    AnimationHelper.setAnimationClick(view);
                    dismiss();
                }, getString(R.string.dark_mode)
        );
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setTextViewGray(activity, dialog.findViewById(R.id.tv_system_info));
    }

    private void initData() {
        // Each row is checked when the stored mode equals its value: position 0 is 1 (on),
        // position 1 is 2 (off), position 2 is 3 (system).
        listData.add(new MenuInfo(0, getString(R.string.on), "", false, false, true, AppController.getAppDarkMode(activity) == 1));
        listData.add(new MenuInfo(0, getString(R.string.off), "", false, false, true, AppController.getAppDarkMode(activity) == 2));
        listData.add(new MenuInfo(0, getString(R.string.system), "", false, false, true, AppController.getAppDarkMode(activity) == 3));
        adapter = new MenuAdapter(activity, listData);
        adapter.setOnItemClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Tapping the row that is already checked returns early, so no save, recolor, listener
        // call or ad reload happens.
        if (listData.get(position).isChecked) return;
        // The stored value is position plus one; tapping "off" at position 1 stores 2.
        switch (position) {
            case 0:
                AppController.setAppDarkMode(activity, 1);
                break;
            case 1:
                AppController.setAppDarkMode(activity, 2);
                break;
            case 2:
                AppController.setAppDarkMode(activity, 3);
                break;
        }
        for (int i = 0; i < listData.size(); i++) {
            listData.get(i).isChecked(false);
        }
        listData.get(position).isChecked(true);
        adapter.notifyDataSetChanged();
        // The dialog has its own window over the activity, so both status bars must be recolored.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(AppController.getAppBackgroundColor(activity));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialogWindow.setStatusBarColor(AppController.getAppBackgroundColor(activity));
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep their
        // default icon color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the light-status-bar bit is toggled, and the other flags already on the
            // activity's decor view are kept. The same value is then copied onto the dialog's
            // decor view so both show matching icons.
            int flags = window.getDecorView().getSystemUiVisibility();
            if (AppController.isLightMode(activity)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            dialogWindow.getDecorView().setSystemUiVisibility(flags);
        }
        // Re-runs the header and initTheme styling so the existing views take the new colors
        // without the dialog being rebuilt.
        HeaderViewHelper.updateTheme(activity, dialog.findViewById(R.id.header));
        initTheme();
        onUpdateSettingsListener.onThemeChanged(AppController.getAppDarkMode(activity));
        // The ad is loaded again into the same container, this time through the overload that
        // takes no padding argument.
        AdmobAds.loadAdmobNative(activity, dialog.findViewById(R.id.layout_ad));
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }
}
