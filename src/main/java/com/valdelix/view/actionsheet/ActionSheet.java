/*
 * Builds a bottom sheet dialog once, in the constructor. setTitle and addAction then fill it, and
 * show displays it. Each action button closes the sheet before it runs its listener.
 */
package com.valdelix.view.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelix.R;
import com.valdelix.helper.ThemeHelper;

/**
 * A sheet at the bottom of the screen with a title and one button per action. A disabled action
 * (the current choice) is shown but cannot be tapped.
 */
public class ActionSheet {
    private final Activity activity;
    private final Dialog dialog;

    public ActionSheet(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        // requestWindowFeature must come before setContentView, and setContentView before
        // findViewById on the dialog; otherwise Android throws or the lookups find nothing.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.action_sheet);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The sheet spans the full width and is only as tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setTextViewBlack(activity, dialog.findViewById(R.id.tv_title));
    }

    public void setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
    }

    public void addAction(String title, android.view.View.OnClickListener onClickListener, boolean enabled) {
        Button button = new Button(activity);
        button.setText(title);
        button.setEnabled(enabled);
        // Only enabled buttons get the themed button look, so the disabled current choice stands
        // apart.
        if (enabled) {
            ThemeHelper.setButton(activity, button);
        }
        button.setOnClickListener(v -> {
            // The sheet is closed first, so the listener finds it already gone and need not close
            // it.
            dialog.dismiss();
            onClickListener.onClick(v);
        });
        ((LinearLayout) dialog.findViewById(R.id.layout_actions)).addView(button,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        dialog.show();
    }
}
