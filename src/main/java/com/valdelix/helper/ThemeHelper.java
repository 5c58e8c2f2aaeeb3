/*
 * Each public method reads the current mode and main colour from AppController when it is called,
 * so a styled view keeps its colours until it is styled again after a change. The private helpers
 * pick a light or dark resource, build rounded GradientDrawables and set an even padding, and the
 * public methods combine them. Methods ending in NoPadding leave the view's padding as it was. The
 * other fill and stroke methods overwrite all four sides with padding_normal.
 */
package com.valdelix.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdelix.R;
import com.valdelix.controller.AppController;
import com.valdelix.util.ColorUtils;

/**
 * Colours views for the current mode (light or dark) and the chosen main colour.
 */
public class ThemeHelper {

    /**
     * Returns light when AppController reports light mode and dark otherwise, resolved through
     * ColorUtils.
     */
    private static int color(Context context, int light, int dark) {
        return ColorUtils.getColor(context, AppController.isLightMode(context) ? light : dark);
    }

    /**
     * Makes a new drawable on each call, so styled views never share one; the radius is in pixels
     * and applies to all four corners.
     */
    private static GradientDrawable shape(int fill, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * getDimension gives unrounded pixels as a float, which suits a corner radius.
     */
    private static float radius(Context context) {
        return context.getResources().getDimension(R.dimen.radius_normal);
    }

    /**
     * getDimensionPixelSize rounds to whole pixels, as setPadding takes ints.
     */
    private static void padding(Context context, View view) {
        int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_normal);
        view.setPadding(padding, padding, padding, padding);
    }

    public static void setBackground(Context context, View view) {
        view.setBackgroundColor(AppController.getAppBackgroundColor(context));
    }

    public static void setBackgroundFill(Context context, View view) {
        setBackgroundFill(context, view, radius(context));
    }

    public static void setBackgroundFill(Context context, View view, float radius) {
        setBackgroundFillNoPadding(context, view, radius);
        // Padding is set after the background, so it replaces any padding the background brings.
        padding(context, view);
    }

    /**
     * The main colour as the fill, for the view that stands out.
     */
    public static void setBackgroundFillColor(Context context, View view) {
        view.setBackground(shape(AppController.getAppMainColor(context), radius(context)));
        padding(context, view);
    }

    public static void setBackgroundFillNoPadding(Context context, View view) {
        setBackgroundFillNoPadding(context, view, radius(context));
    }

    public static void setBackgroundFillNoPadding(Context context, View view, float radius) {
        view.setBackground(shape(color(context, R.color.fill, R.color.fill_dark), radius));
    }

    public static void setBackgroundFooter(Context context, View view) {
        view.setBackgroundColor(color(context, R.color.fill, R.color.fill_dark));
    }

    public static void setBackgroundStroke(Context context, View view) {
        setBackgroundStrokeNoPadding(context, view);
        padding(context, view);
    }

    public static void setBackgroundStrokeNoPadding(Context context, View view) {
        GradientDrawable drawable = shape(AppController.getAppBackgroundColor(context), radius(context));
        // The stroke width of 2 is in pixels, not dp, so it is thinner on denser screens.
        drawable.setStroke(2, color(context, R.color.border, R.color.border_dark));
        view.setBackground(drawable);
    }

    public static void setButton(Context context, TextView textView) {
        textView.setBackground(shape(AppController.getAppMainColor(context), radius(context)));
        // The text is white over the main colour fill, in both modes.
        textView.setTextColor(ColorUtils.getColor(context, R.color.white));
    }

    public static void setImageViewBlack(Context context, ImageView imageView) {
        // A single-colour tint recolours the whole icon the same way in every view state.
        imageView.setImageTintList(ColorStateList.valueOf(color(context, R.color.black, R.color.text_dark)));
    }

    public static void setImageViewColor(Context context, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(AppController.getAppMainColor(context)));
    }

    public static void setSeekBarBlack(Context context, SeekBar seekBar) {
        ColorStateList tint = ColorStateList.valueOf(color(context, R.color.black, R.color.text_dark));
        // The progress and the thumb share one tint; the track behind the progress is not tinted
        // here.
        seekBar.setProgressTintList(tint);
        seekBar.setThumbTintList(tint);
    }

    public static void setTextViewBlack(Context context, TextView textView) {
        textView.setTextColor(color(context, R.color.black, R.color.text_dark));
    }

    public static void setTextViewGray(Context context, TextView textView) {
        textView.setTextColor(color(context, R.color.gray, R.color.text_gray_dark));
    }

    public static void setTextViewColor(Context context, TextView textView) {
        textView.setTextColor(AppController.getAppMainColor(context));
    }
}
