package com.drasazo.reversevideo.util;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TrimVideoUtils {
    /**
     * lấy thời gian dạng 00:00:00, dưới một giờ dạng mm:ss.SSS
     */
    public static String stringForTime(int timeMs) {
        // Example: 3725000 ms gives 1 h, 2 min, 5 s, shown as 01:02:05.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            // UTC stops the local offset from shifting the formatted value; SSS is milliseconds
            // padded to three digits, so 5 ms shows as .005.
            SimpleDateFormat format = new SimpleDateFormat("mm:ss.SSS");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Passing an int is accepted because format boxes it and treats the Number as epoch
            // milliseconds.
            return format.format(timeMs);
        }
    }

    /**
     * lấy thời gian dạng 00:00:00 dành cho mp4 sang mp3
     * */
    public static String stringForTimeMP4ToMP3(int timeMs) {
        // Three fields and the milliseconds, matching FFmpeg -ss/-to syntax.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return String.format("%02d:%02d:%02d.%03d", hours, minutes, seconds, timeMs % 1000);
    }
}
