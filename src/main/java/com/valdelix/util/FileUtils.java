package com.valdelix.util;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {
    /**
     * The extension in lower case without the dot; "" when the name has none.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the part after the last dot counts: "clip.final.MP4" gives "mp4", "archive" gives
        // "".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * Only ASCII letters and digits; anything else, underscores and spaces included, is refused.
     */
    public static boolean isValidFileNameAZ09(String name) {
        // matches needs the whole name to fit, and + refuses the empty string.
        return name.matches("[A-Za-z0-9]+");
    }

    public static boolean isVideo(Context context, File file) {
        // Judged by the extension only; the file's content is never read.
        return getMimeType(file).startsWith("video/");
    }

    public static boolean isAudio(Context context, File file) {
        return getMimeType(file).startsWith("audio/");
    }

    private static String getMimeType(File file) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(file));
        // An unknown extension gives "", which starts with no media prefix, so isVideo and isAudio
        // return false instead of throwing.
        return mimeType == null ? "" : mimeType;
    }
}
