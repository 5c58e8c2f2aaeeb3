package com.drasazo.reversevideo.handler;

import android.os.Handler;

/**
 * The ffmpeg runner for MainActivity, which reads a cancelled run as message 8198.
 */
public class FFmpegHandler extends com.drasazo.reversevideo.ffmpeg.handler.FFmpegHandler {

    public FFmpegHandler(Handler handler) {
        // Only the cancel code differs; progress and end still use 1002 and 1112.
        super(handler, 8198);
    }
}
