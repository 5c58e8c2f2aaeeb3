/*
 * Fills a header view's left icon, right icon and title, then themes it. The two short setup
 * overloads forward to the seven-argument one, passing 0 and null for a missing right icon or ""
 * for a missing title. Every header therefore goes through the same icon, title and theme steps.
 */
package com.valdelix.helper.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelix.R;
import com.valdelix.helper.ThemeHelper;

/**
 * Fills the header bar (layout_header): a left icon, a title and an optional right icon.
 */
public class HeaderViewHelper {

    public static void setup(Activity activity, View header, int iconLeft, View.OnClickListener onClickLeft, String title) {
        setup(activity, header, iconLeft, onClickLeft, 0, null, title);
    }

    public static void setup(Activity activity, View header, int iconLeft, View.OnClickListener onClickLeft, int iconRight, View.OnClickListener onClickRight) {
        setup(activity, header, iconLeft, onClickLeft, iconRight, onClickRight, "");
    }

    public static void setup(Activity activity, View header, int iconLeft, View.OnClickListener onClickLeft, int iconRight, View.OnClickListener onClickRight, String title) {
        // An icon id of 0 hides that side; setupHome, for example, passes 0 for the left icon.
        setIcon(header.findViewById(R.id.iv_left), iconLeft, onClickLeft);
        setIcon(header.findViewById(R.id.iv_right), iconRight, onClickRight);
        ((TextView) header.findViewById(R.id.tv_title)).setText(title);
        updateTheme(activity, header);
    }

    /**
     * The home screen's header: the app's name and nothing to tap.
     */
    public static void setupHome(Activity activity, View header) {
        setup(activity, header, 0, null, activity.getString(R.string.app_name));
    }

    private static void setIcon(ImageView imageView, int icon, View.OnClickListener onClickListener) {
        // GONE rather than INVISIBLE, so a hidden icon takes no room in the header's layout.
        imageView.setVisibility(icon == 0 ? View.GONE : View.VISIBLE);
        imageView.setImageResource(icon);
        // The listener is set even when the icon is hidden; the short overloads pass null for a
        // missing side.
        imageView.setOnClickListener(onClickListener);
    }

    /**
     * Unlike setup, this does not change which icons, listeners or title the header has; it only
     * calls the theme helpers.
     */
    public static void updateTheme(Activity activity, View header) {
        ThemeHelper.setBackground(activity, header);
        ThemeHelper.setTextViewBlack(activity, header.findViewById(R.id.tv_title));
        ThemeHelper.setImageViewBlack(activity, header.findViewById(R.id.iv_left));
        ThemeHelper.setImageViewBlack(activity, header.findViewById(R.id.iv_right));
    }

    /**
     * The home screen's header, themed as any other.
     */
    public static void updateThemeHome(Activity activity, View header) {
        updateTheme(activity, header);
    }
}
