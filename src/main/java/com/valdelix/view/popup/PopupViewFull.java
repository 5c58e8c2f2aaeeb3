/*
 * One dialog that is reused across jobs. show resets it to a running state, updateMessage and
 * updateProgressBar report progress, and setDone switches it to a finished state. The done flag,
 * set by setDone and cleared by show, decides what the single button does.
 */
package com.valdelix.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdelix.R;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.util.DialogUtils;

/**
 * A full-screen progress popup for long jobs: a message, a progress bar and a cancel button. After
 * setDone it shows only the message, and the button closes it.
 */
public class PopupViewFull {
    private final Activity activity;
    private final Dialog dialog;
    private final TextView tvMessage;
    private final ProgressBar progressBar;
    private final Button btCancel;
    private View.OnClickListener onClickCancelListener;
    private boolean done;

    public PopupViewFull(Activity activity) {
        this.activity = activity;
        dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.popup_view_full);
        tvMessage = dialog.findViewById(R.id.tv_message);
        progressBar = dialog.findViewById(R.id.progress_bar);
        btCancel = dialog.findViewById(R.id.bt_cancel);
        btCancel.setOnClickListener(v -> {
            // When done, the button only closes the popup. While running, it asks the caller
            // through the cancel listener and the popup stays open; with no listener set, a tap
            // does nothing.
            if (done) {
                dismiss();
            } else if (onClickCancelListener != null) {
                onClickCancelListener.onClick(v);
            }
        });
    }

    public void setCancelable(boolean cancelable) {
        // With false, the back key does not close the popup.
        dialog.setCancelable(cancelable);
    }

    public void setKeepScreenOn() {
        // The flag is on this dialog's window, so the screen stays on only while the popup shows.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setOnClickCancelListener(View.OnClickListener onClickCancelListener) {
        this.onClickCancelListener = onClickCancelListener;
    }

    public void show() {
        // Resets everything that setDone or an earlier job changed, so one instance can run job
        // after job.
        done = false;
        tvMessage.setText("");
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        btCancel.setText(R.string.cancel);
        // The theme is applied on every show rather than once in the constructor.
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setTextViewBlack(activity, tvMessage);
        ThemeHelper.setButton(activity, btCancel);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void updateMessage(String message) {
        tvMessage.setText(message);
    }

    public void updateProgressBar(int progress) {
        // ProgressBar clamps values that fall outside its range.
        progressBar.setProgress(progress);
    }

    /**
     * Ends the job with a message, e.g. an error; the button then closes the popup.
     */
    public void setDone(String message) {
        done = true;
        tvMessage.setText(message);
        progressBar.setVisibility(View.GONE);
        btCancel.setText(R.string.close);
    }
}
