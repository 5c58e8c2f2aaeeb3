/*
 * Static accessors that read and write three gesture settings through DataController, each read
 * supplying its own default. The two tap setters take no value: they flip the stored flag, while
 * the skip length is stored as given.
 */
package com.drasazo.reversevideo.controller;

import android.content.Context;

import com.drasazo.reversevideo.constant.GestureConstants;
import com.ixvovik.controller.DataController;

@SuppressWarnings("BooleanMethodIsAlwaysInverted")
public class GestureController {

    /**
     * Flips the flag: it reads the current value through isSingleTap, whose default is true, and
     * stores its negation; setDoubleTap works the same way.
     */
    public static void setSingleTap(Context context) {
        DataController.setData(context, GestureConstants.SINGLE_TAP, !isSingleTap(context));
    }

    public static boolean isSingleTap(Context context) {
        return DataController.getData(context, GestureConstants.SINGLE_TAP, true);
    }

    public static void setDoubleTap(Context context) {
        DataController.setData(context, GestureConstants.DOUBLE_TAP, !isDoubleTap(context));
    }

    public static boolean isDoubleTap(Context context) {
        return DataController.getData(context, GestureConstants.DOUBLE_TAP, true);
    }

    public static void setSkipPeriodLength(Context context, int lengthInSeconds) {
        DataController.setData(context, GestureConstants.SKIP_PERIOD_LENGTH, lengthInSeconds);
    }

    public static int getSkipPeriodLength(Context context) {
        // Falls back to 10 when DataController returns the default.
        return DataController.getData(context, GestureConstants.SKIP_PERIOD_LENGTH, 10);
    }
}
