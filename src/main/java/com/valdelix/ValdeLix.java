package com.valdelix;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valdelix.callback.OnRequestPermissionsListener;
import com.valdelix.controller.AppController;
import com.valdelix.helper.PopupViewHelper;
import com.valdelix.view.popup.PopupView;

import java.util.Map;

/**
 * Entry points of the library that a screen calls directly.
 */
public class ValdeLix {

    /**
     * Colours the status bar for the current mode; type names the kind of screen (3 the home
     * screen).
     */
    public static void setupScreen(Activity activity, int type) {
        activity.getWindow().setStatusBarColor(AppController.getAppBackgroundColor(activity));
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Only the light-status-bar bit changes and the other flags are kept. Light mode sets it
        // for dark icons; dark mode clears it.
        decorView.setSystemUiVisibility(AppController.isLightMode(activity) ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Reports true at once when every permission is already granted; otherwise asks for them and
     * reports the answer. With showInfo, a refusal also shows why the app needs them.
     */
    public static void requestPermissions(Activity activity, FragmentManager fragmentManager, String info, boolean showInfo, String[] permissions, OnRequestPermissionsListener onRequestPermissionsListener) {
        // An empty permissions array leaves this true, so the listener hears true without any
        // request.
        boolean granted = true;
        for (String permission : permissions) {
            // The loop checks every permission and does not stop at the first one that is missing.
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onRequestPermissionsListener.onAllPermissionGranted(true);
            return;
        }
        // The request runs inside a headless fragment so the result comes back through the
        // fragment's own result launcher.
        fragmentManager.beginTransaction().add(new PermissionFragment(permissions, isAllGranted -> {
            if (!isAllGranted && showInfo) {
                PopupViewHelper.showMessage(activity, info);
            }
            onRequestPermissionsListener.onAllPermissionGranted(isAllGranted);
        }), PermissionFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Asks before leaving; OK closes the activity.
     */
    public static void confirmExit(Activity activity) {
        PopupView popupView = new PopupView(activity);
        popupView.show();
        popupView.setDone(activity.getString(R.string.confirm_exit), activity.getString(R.string.cancel), activity.getString(R.string.ok), v -> {
            popupView.dismiss();
            activity.finish();
        });
    }

    /**
     * A fragment without a view that asks for the permissions and removes itself with the answer.
     */
    public static class PermissionFragment extends Fragment {
        private final String[] permissions;
        private final OnRequestPermissionsListener onRequestPermissionsListener;

        public PermissionFragment(String[] permissions, OnRequestPermissionsListener onRequestPermissionsListener) {
            this.permissions = permissions;
            this.onRequestPermissionsListener = onRequestPermissionsListener;
        }

        // For the system, which re-creates the fragment after a rotation or a restore; its
        // listener is gone then, so onCreate removes it without asking.
        public PermissionFragment() {
            this(null, null);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                // A restored instance has no permissions and no listener, so it only removes
                // itself.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The launcher must be registered while the fragment is being created, which is why
            // this happens in onCreate.
            ActivityResultLauncher<String[]> launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                // The fragment is removed before the listener runs, so a new request made from the
                // listener adds a fresh fragment.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                // True only when no permission came back refused; an empty result also counts as
                // true.
                onRequestPermissionsListener.onAllPermissionGranted(!result.containsValue(false));
            });
            launcher.launch(permissions);
        }
    }
}
