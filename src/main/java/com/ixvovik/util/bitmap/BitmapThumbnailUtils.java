package com.ixvovik.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Thumbnails read from media files.
 */
public class BitmapThumbnailUtils {

    /**
     * The album art embedded in the audio file at path, or null when it has none or cannot be read.
     */
    public static Bitmap createAudioThumbnail(Context context, String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            byte[] picture = retriever.getEmbeddedPicture();
            return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
