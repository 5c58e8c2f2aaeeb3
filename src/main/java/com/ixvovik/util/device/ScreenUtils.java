package com.ixvovik.util.device;

import android.content.Context;

/**
 * Reads the screen's size.
 */
public class ScreenUtils {

    /**
     * The screen width in pixels, from the display metrics.
     */
    public static int getScreenWidth(Context context) {
        // The width is in physical pixels, not dp; divide by the display density to get dp.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
