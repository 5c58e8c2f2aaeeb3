package com.valdelix.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valdelix.R;
import com.valdelix.helper.ThemeHelper;

/**
 * A small popup with a message and OK, or a question with cancel and OK.
 */
public class PopupView {
    private final Dialog dialog;

    public PopupView(Activity activity) {
        dialog = new Dialog(activity);
        // Must come before setContentView; requesting a window feature afterwards throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_view);
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setTextViewBlack(activity, dialog.findViewById(R.id.tv_message));
        // By default both buttons only close the popup; setDone replaces OK's listener.
        dialog.findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
        dialog.findViewById(R.id.bt_ok).setOnClickListener(v -> dismiss());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * A message with OK alone, which closes the popup.
     */
    public void setMessage(String message) {
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        // Hiding cancel leaves OK alone, which still only dismisses.
        dialog.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
    }

    /**
     * A question: cancel closes the popup, OK runs onOk.
     */
    public void setDone(String message, String cancel, String ok, View.OnClickListener onOk) {
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        ((TextView) dialog.findViewById(R.id.bt_cancel)).setText(cancel);
        TextView btOk = dialog.findViewById(R.id.bt_ok);
        btOk.setText(ok);
        // This replaces the dismissing listener, so onOk must close the popup itself if it should
        // go away.
        btOk.setOnClickListener(onOk);
    }
}
