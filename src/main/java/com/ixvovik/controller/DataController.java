/*
 * Each setData and getData pair wraps one SharedPreferences type (boolean, int, long) on the file
 * PREFERENCES_NAME, opened on every call. Setters use apply, which updates the in-memory values at
 * once and writes to disk in the background.
 */
package com.ixvovik.controller;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores simple values under string keys in the app's one SharedPreferences file. Each getData
 * returns its default when nothing is stored under the key.
 */
public class DataController {

    /**
     * All three types share this one file, so a key reused for another type collides.
     */
    private static final String PREFERENCES_NAME = "app_data";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void setData(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Reading a key stored with another type throws ClassCastException from SharedPreferences.
     */
    public static boolean getData(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setData(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getData(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void setData(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static long getData(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }
}
