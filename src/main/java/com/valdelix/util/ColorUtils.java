/*
 * Reads a colour resource as an int, resolved through the context's current theme.
 */
package com.valdelix.util;

import android.content.Context;

public class ColorUtils {
    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }
}
