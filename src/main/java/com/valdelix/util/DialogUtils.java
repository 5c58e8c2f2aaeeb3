package com.valdelix.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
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
        // Fills the whole screen whatever size the style alone would give the window.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * True when no fragment with this tag is shown yet, so a dialog is not opened twice.
     */
    public static boolean enableShowDialogFragment(FragmentManager fragmentManager, String tag) {
        // Checks by tag alone: the same dialog shown under another tag is not detected.
        return fragmentManager.findFragmentByTag(tag) == null;
    }

    /**
     * Closes a dialog that the system re-created after a rotation or a restore, before it builds
     * its views: its listener and its caller's state are gone. Called from onCreate.
     */
    public static void dismissRestored(DialogFragment dialogFragment, Bundle savedInstanceState) {
        // A first launch has no saved state and goes on as usual.
        if (savedInstanceState != null) {
            // With showsDialog off the fragment does not build or show its dialog while the
            // dismiss is pending.
            dialogFragment.setShowsDialog(false);
            // The state-loss variant, since this runs while the fragment's state is being
            // restored.
            dialogFragment.dismissAllowingStateLoss();
        }
    }
}
