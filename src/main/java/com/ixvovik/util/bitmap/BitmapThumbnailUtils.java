package com.ixvovik.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.valdelix.R;

import java.io.IOException;

/**
 * Thumbnails read from media files.
 */
public class BitmapThumbnailUtils {

    /**
     * The album art embedded in the audio file at path, or the plain audio image when it has none
     * or cannot be read.
     */
    public static Bitmap createAudioThumbnail(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        byte[] picture = null;
        try {
            // A bad path or unreadable file throws a RuntimeException here; it is caught so the
            // default image is returned.
            retriever.setDataSource(path);
            picture = retriever.getEmbeddedPicture();
        } catch (RuntimeException ignored) {
        } finally {
            try {
                // Released in finally so the retriever is freed even when reading fails.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        // Either decode can still return null, for example for embedded bytes that are not an
        // image.
        return picture == null ? BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_tile_audio) : BitmapFactory.decodeByteArray(picture, 0, picture.length);
    }
}
