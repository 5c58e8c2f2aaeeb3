package com.drasazo.reversevideo.util;

/**
 * The size of a video fitted inside a box with its aspect ratio kept.
 */
public class SizeUtils {

    public static int getSizeWidth(int wBox, int hBox, int wVideo, int hVideo) {
        return isWider(wBox, hBox, wVideo, hVideo) ? wBox : wVideo * hBox / hVideo;
    }

    public static int getSizeHeight(int wBox, int hBox, int wVideo, int hVideo) {
        // Box 1080x1920 with video 1920x1080 is the wider case: 1080 wide and 1080*1080/1920 = 607
        // high.
        return isWider(wBox, hBox, wVideo, hVideo) ? hVideo * wBox / wVideo : hBox;
    }

    /**
     * A video wider than the box (in aspect) fills its width, otherwise its height.
     */
    private static boolean isWider(int wBox, int hBox, int wVideo, int hVideo) {
        // Long products avoid int overflow; equal aspects take the width branch.
        return (long) wVideo * hBox >= (long) wBox * hVideo;
    }
}
