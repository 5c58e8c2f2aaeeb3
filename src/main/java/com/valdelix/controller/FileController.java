package com.valdelix.controller;

import android.content.Context;

/**
 * Keeps the folder that results are saved in.
 */
public class FileController {

    public static String getSavedLocation(Context context) {
        // Returns an empty string when no folder has been stored yet.
        return AppController.preferences(context).getString("SAVED_LOCATION", "");
    }

    /**
     * Stores the folder only when none is stored yet, so a folder the user picked is kept.
     */
    public static void setSavedLocation(Context context, String path) {
        if (getSavedLocation(context).isEmpty()) {
            updateSavedLocation(context, path);
        }
    }

    public static void updateSavedLocation(Context context, String path) {
        // Overwrites the stored folder unconditionally; this is used when the user picks a folder.
        AppController.preferences(context).edit().putString("SAVED_LOCATION", path).apply();
    }
}
