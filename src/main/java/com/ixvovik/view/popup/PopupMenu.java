/*
 * Builds one dialog from popup_menu in the constructor and then fills it row by row. addTitle
 * shows the title view, each addAction call inflates a row and appends it to layoutMenu, and show
 * and dismiss open and close the dialog. The window has a transparent background and spans the
 * full width, so only the themed, rounded layoutMenu is visible. An enabled row's click handler
 * calls dismiss itself, so the caller's listener runs after the menu is already closing.
 */
package com.ixvovik.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelix.R;
import com.valdelix.helper.ThemeHelper;

/**
 * A menu shown in a dialog: an optional title row, then one row (icon and text) per action.
 * Tapping an enabled action closes the menu and runs its listener; a disabled one is dimmed and
 * does nothing.
 */
public class PopupMenu {

    /**
     * Kept for inflating rows and applying theme colours in addAction, after the constructor has
     * finished.
     */
    private final Activity activity;
    private final Dialog dialog;
    private final LinearLayout layoutMenu;
    private final TextView tvTitle;

    /**
     * The layout is inflated with no parent because the dialog becomes its root through
     * setContentView.
     */
    public PopupMenu(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_menu, null);
        layoutMenu = view.findViewById(R.id.layout_menu);
        tvTitle = view.findViewById(R.id.tv_title);
        ThemeHelper.setBackgroundFill(activity, layoutMenu, activity.getResources()
                .getDimensionPixelSize(R.dimen.radius_large));
        ThemeHelper.setTextViewGray(activity, tvTitle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The window's own background is cleared so the rounded corners from the radius_large fill
        // on layoutMenu are not drawn over a square backdrop.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is as wide as the screen and as tall as its rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the menu at the bottom of the screen, the one place its callers ask for.
     */
    public void setPosition(int position) {
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Leaves the screen behind the menu undimmed.
     */
    public void setTransparent() {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * A second call replaces the title text; it never adds a second title row.
     */
    public void addTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void addAction(int icon, String title, View.OnClickListener onClickListener) {
        addAction(icon, title, true, onClickListener);
    }

    /**
     * The row is inflated against layoutMenu without attaching it, so it gets that layout's
     * params; addView then appends it, so rows appear in the order they were added.
     */
    public void addAction(int icon, String title, boolean enabled, View.OnClickListener onClickListener) {
        View row = LayoutInflater.from(activity).inflate(R.layout.item_popup_menu, layoutMenu, false);
        ImageView ivIcon = row.findViewById(R.id.iv_icon);
        TextView tvAction = row.findViewById(R.id.tv_title);
        ivIcon.setImageResource(icon);
        tvAction.setText(title);
        ThemeHelper.setImageViewColor(activity, ivIcon);
        ThemeHelper.setTextViewBlack(activity, tvAction);
        if (enabled) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing first means the menu is already going away when the listener runs.
                    // The listener receives the tapped row view, not the dialog.
                    dismiss();
                    onClickListener.onClick(view);
                }
            });
        } else {
            // A disabled row gets no click listener, so tapping it does nothing; 0.4 alpha is its
            // only visible difference.
            row.setAlpha(0.4f);
        }
        layoutMenu.addView(row);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
