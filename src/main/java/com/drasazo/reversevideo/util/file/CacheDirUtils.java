package com.drasazo.reversevideo.util.file;

import android.content.Context;

import com.drasazo.reversevideo.util.CacheUtils;
import com.valdelix.util.FileUtils;

import java.io.File;

/**
 * Files of the video editor in the app's cache, beside CacheUtils' folders.
 */
public class CacheDirUtils {

    public static File getFileVideoReverse(Context context) {
        // Fixed name, so every call returns the same file.
        return new File(CacheUtils.getPathVideoParent(context), "reverse.mp4");
    }

    public static File getFileAudioParent(Context context) {
        // Only a path; the folder is not created here and must exist before anything is written
        // into it.
        return new File(CacheUtils.getCacheLocation(context), ".audio");
    }

    public static File getFileAudioConcat(Context context) {
        return new File(getFileAudioParent(context), "concat.mp3");
    }

    /**
     * A new mp3 name from the current time in ms.
     */
    public static File getFileAudioMultiName(Context context) {
        // Two calls in the same millisecond return the same name.
        return new File(getFileAudioParent(context), System.currentTimeMillis() + ".mp3");
    }

    /**
     * A new name from the current time in ms, with the extension of the given file.
     */
    public static File getFileAudioMultiName(Context context, File file) {
        return new File(getFileAudioParent(context), System.currentTimeMillis() + "." + FileUtils.getFileExtension(file));
    }
}
