package com.valdelix.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.valdelix.R;

public class DialogUtils {
    /**
     * A full-screen dialog without a title, the base of every screen of the library.
     */
    public static Dialog getNewDialog(Activity activity) {
        return getNewDialog(activity, R.style.dialog_full);
    }

    public static Dialog getNewDialog(Activity activity, int style) {
        Dialog dialog = new Dialog(activity, style);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * True when no fragment with this tag is shown yet, so a dialog is not opened twice.
     */
    public static boolean enableShowDialogFragment(FragmentManager fragmentManager, String tag) {
        return fragmentManager.findFragmentByTag(tag) == null;
    }
}
