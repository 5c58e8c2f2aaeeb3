/*
 * Builds a bottom sheet with a text field, a cancel button and an OK button, and passes the
 * outcome to one OnInputActionListener. The setters configure the field and the OK behaviour
 * before show is called. OK hands over the trimmed text and closes the sheet unless auto-dismiss
 * is off. Cancel always closes it.
 */
package com.valdelix.view.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.valdelix.R;
import com.valdelix.helper.ThemeHelper;
import com.valdelix.view.actionsheet.callback.OnInputActionListener;

/**
 * A sheet at the bottom of the screen that asks for one line of text.
 */
public class ActionSheetInput {
    private final Dialog dialog;
    private final EditText etInput;
    private OnInputActionListener onInputActionListener;
    /**
     * True by default; only disableAutoDismiss changes it, and nothing sets it back.
     */
    private boolean autoDismiss = true;

    public ActionSheetInput(Activity activity) {
        dialog = new Dialog(activity);
        // This must come before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.action_sheet_input);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etInput = dialog.findViewById(R.id.et_input);
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setTextViewBlack(activity, dialog.findViewById(R.id.tv_title));
        ThemeHelper.setTextViewBlack(activity, etInput);
        dialog.findViewById(R.id.bt_cancel).setOnClickListener(v -> {
            dismiss();
            // The listener may be unset; cancel then only closes the sheet.
            if (onInputActionListener != null) {
                onInputActionListener.onCancel();
            }
        });
        dialog.findViewById(R.id.bt_ok).setOnClickListener(v -> {
            if (autoDismiss) {
                dismiss();
            }
            if (onInputActionListener != null) {
                // Surrounding spaces are trimmed, so "  clip 1 " arrives as "clip 1" and blank
                // input arrives as "".
                onInputActionListener.onOk(etInput.getText().toString().trim());
            }
        });
    }

    public void setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
    }

    public void setHint(String hint) {
        etInput.setHint(hint);
    }

    public void setDefaultText(String text) {
        etInput.setText(text);
    }

    public void setSelectAllOnFocus() {
        etInput.setSelectAllOnFocus(true);
    }

    /**
     * OK then leaves the sheet open; the listener dismisses it when the text is accepted.
     */
    public void disableAutoDismiss() {
        autoDismiss = false;
    }

    public void setOnInputActionListener(OnInputActionListener onInputActionListener) {
        this.onInputActionListener = onInputActionListener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Public so that a listener that turned off auto-dismiss can close the sheet once it accepts
     * the text.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
