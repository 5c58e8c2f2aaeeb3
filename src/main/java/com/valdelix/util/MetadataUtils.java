/*
 * Reads one metadata field of the media file at a path, giving null when the file cannot be
 * opened. getDuration turns the duration field into milliseconds.
 */
package com.valdelix.util;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class MetadataUtils {
    /**
     * The media's duration in ms, 0 when it cannot be read.
     */
    public static long getDuration(String path) {
        String duration = extract(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        return duration == null ? 0 : Long.parseLong(duration);
    }

    public static String extract(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Runs on success and on failure alike, so every retriever is released.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
