/*
 * setVideo stores the uri and starts a load only once the view has a width; onSizeChanged calls it
 * again, so a uri given before layout, or a resize, reloads the strip. Each load runs on its own
 * thread and posts its bitmaps back to the UI thread, where they replace frames only if the uri is
 * still the current one, so a late load for an older uri is dropped.
 */
package com.drasazo.reversevideo.view.timepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of square video frames spread evenly over the duration, read off the UI thread with
 * MediaMetadataRetriever; it draws nothing for audio or when the media gives no frame.
 */
public class TimeLineView extends View {
    private final List<Bitmap> frames = new ArrayList<>();
    private Uri videoUri;

    public TimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the frames of a video, or clears the strip when uri is null.
     */
    public void setVideo(@Nullable Uri uri) {
        videoUri = uri;
        frames.clear();
        invalidate();
        // Before layout the width is 0 and no frame count can be worked out; onSizeChanged
        // retries.
        if (uri != null && getWidth() > 0) {
            loadFrames(uri, getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setVideo(videoUri);
    }

    private void loadFrames(Uri uri, int width, int height) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Bitmap> list = new ArrayList<>();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(getContext(), uri);
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // Metadata duration is in ms and getFrameAtTime takes microseconds, hence the
                    // factor 1000; with no duration every frame is read at 0.
                    long durationUs = duration == null ? 0 : Long.parseLong(duration) * 1000;
                    // Enough squares of the view's height to cover its width: width 1000 and
                    // height 120 give ceil(8.33) = 9 frames, taken at 0, 1/9, 2/9 and so on of the
                    // duration.
                    int count = (int) Math.ceil(width / (float) Math.max(1, height));
                    for (int i = 0; i < count; i++) {
                        Bitmap frame = retriever.getFrameAtTime(durationUs * i / count, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame != null) {
                            // Squared to height by height, matching the i * getHeight() spacing in
                            // onDraw.
                            list.add(Bitmap.createScaledBitmap(frame, height, height, false));
                        }
                    }
                    retriever.release();
                } catch (Exception e) {
                    // No frames: the strip stays empty.
                }
                // Frames read before a failure are still posted.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(videoUri)) {
                            frames.clear();
                            frames.addAll(list);
                            invalidate();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < frames.size(); i++) {
            // Frames that came back null were skipped, so the strip can end short of the width.
            canvas.drawBitmap(frames.get(i), i * getHeight(), 0, null);
        }
    }
}
