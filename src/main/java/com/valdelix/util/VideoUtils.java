/*
 * True only when the file's metadata reports an audio track; an unreadable file gives false.
 */
package com.valdelix.util;

import android.media.MediaMetadataRetriever;

import java.io.File;

public class VideoUtils {
    public static boolean videoHasAudio(File file) {
        return "yes".equals(MetadataUtils.extract(file.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
    }
}
