package com.drasazo.reversevideo.util;

import android.media.MediaMetadataRetriever;

import com.valdelix.util.MetadataUtils;

/**
 * Reads video properties through MediaMetadataRetriever.
 */
public class VideoInfoUtils {
    /**
     * Frames per second (frame count over duration, rounded); 30 when the video does not say.
     */
    public static int getFrameRate(String path) {
        String frames = MetadataUtils.extract(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        long duration = MetadataUtils.getDuration(path);
        if (frames == null || duration == 0) return 30;
        // Duration is taken as ms, so 900 frames over 30000 give 900*1000/30000 = 30.
        return Math.round(Long.parseLong(frames) * 1000f / duration);
    }
}
