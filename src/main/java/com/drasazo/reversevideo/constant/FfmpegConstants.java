/*
 * Distinct integer codes, 1 through 10, naming video and audio operations such as converting,
 * cutting, reversing, extracting frames or music, and adding music to video.
 */
package com.drasazo.reversevideo.constant;

public class FfmpegConstants {
    public static final int CONVERT_VIDEO = 1;
    public static final int CUT_VIDEO = 2;
    public static final int EXTRACT_VIDEO_FRAME = 3;
    public static final int PHOTO_TO_VIDEO = 4;
    public static final int EXTRACT_MUSIC_VIDEO = 5;
    public static final int REVERSE_MUSIC_VIDEO = 6;
    public static final int ADD_MUSIC_TO_VIDEO = 7;
    public static final int CONVERT_AUDIO = 8;
    public static final int CUT_AUDIO = 9;
    public static final int REVERSE_AUDIO = 10;
}
