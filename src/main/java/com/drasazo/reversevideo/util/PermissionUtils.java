package com.drasazo.reversevideo.util;

import android.Manifest;
import android.os.Build;

public class PermissionUtils {
    /**
     * @return The permission to be requested based on the device SDK version
     */
    public static String[] getPermissionStorage() {
        // From Android 13, storage permissions are split per media type; only video and audio are
        // requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
        } else return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    /**
     * @return The permissions needed to read audio files on the device's SDK version
     */
    public static String[] getListPermissionAudio() {
        // Before Android 13 the storage permissions cover audio too.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_AUDIO} : getPermissionStorage();
    }
}
