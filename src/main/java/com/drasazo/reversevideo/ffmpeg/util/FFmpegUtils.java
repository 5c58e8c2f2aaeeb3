/*
 * Builds ffmpeg command lines as argument arrays for converting, cutting, reversing, extracting
 * and joining audio and video, and for turning frames back into video. Each method only assembles
 * the strings and returns them. Frame extraction reads the shared
 * ReverseVideoVariables.videoQuality to choose full-size or scaled frames, and it may return null.
 * Frames are written as target plus a numbered .jpg, and photoToVideo reads source plus "img" and
 * a numbered .jpg, so the extraction target must end in "img" for the two to match.
 */
package com.drasazo.reversevideo.ffmpeg.util;

import com.drasazo.reversevideo.constant.QualityConstants;
import com.drasazo.reversevideo.variable.ReverseVideoVariables;

import java.util.List;

public class FFmpegUtils {
    /**
     * 音频格式转换
     */
    public static String[] audioToMP3(String source, String target) {
        // Each path is one argument, so a path containing a space stays whole.
        return new String[]{"ffmpeg", "-i", source, "-acodec", "libmp3lame", target};
    }

    /**
     * 截取音频片段
     */
    public static String[] cutAudio(String source, float start, float duration, String target) {
        // Placed after "-i", "-ss" trims the output, and "copy" keeps the audio without
        // re-encoding it.
        return new String[]{"ffmpeg", "-i", source, "-ss", String.valueOf(start), "-t", String.valueOf(duration), "-acodec",
                "copy", target};
    }

    /**
     * 抽取视频中的音频
     */
    public static String[] videoToAudio(String source, String start, String end, String target) {
        // start and end pass through unchanged, so they must already be ffmpeg time values; "-vn"
        // drops the video.
        return new String[]{"ffmpeg", "-i", source, "-vn", "-ss", start, "-to", end, target};
    }

    /**
     * 音频倒放
     */
    public static String[] reverseAudio(String source, String target) {
        // "reverse" flips any video stream and "areverse" flips the audio; both hold the whole
        // stream in memory.
        return new String[]{"ffmpeg", "-i", source, "-vf", "reverse", "-af", "areverse", target};
    }

    /**
     * 视频转码
     */
    public static String[] videoToMP4(String source, String target) {
        // Re-encodes to H.264 baseline 3.0 with yuv420p and stereo AAC at 128k; "faststart" puts
        // the index at the front of the file.
        return new String[]{"ffmpeg", "-i", source, "-c:v", "libx264", "-crf", "17", "-profile:v", "baseline", "-level",
                "3.0", "-pix_fmt", "yuv420p", "-c:a", "aac", "-ac", "2", "-b:a", "128k", "-movflags", "faststart",
                "-preset", "ultrafast", target};
    }

    /**
     * 截取视频片段
     */
    public static String[] cutVideo(String source, float start, float duration, String target) {
        // Before "-i", "-ss" and "-t" apply to the input, so the seek is fast; stream copy avoids
        // any re-encoding.
        return new String[]{"ffmpeg", "-ss", String.valueOf(start), "-accurate_seek", "-t", String.valueOf(duration), "-i",
                source, "-acodec", "copy", "-vcodec", "copy", "-avoid_negative_ts", "1", target};
    }

    /**
     * 从视频中抽取图片帧
     */
    public static String[] videoToPhoto(String source, int frameRate, int width, int height, String target) {
        // The caller's order is frameRate, width, height, but the callee takes width, height,
        // frameRate, so this line reorders them.
        return videoToPhotoWithScale(source, width, height, frameRate, target);
    }

    public static String[] videoToPhotoWithScale(String source, int width, int height, int frameRate, String target) {
        String[] command = null;
        // Any quality value other than ORIGINAL or HD leaves the command null.
        int resolutionTag = ReverseVideoVariables.videoQuality;
        switch (resolutionTag) {
            case QualityConstants.ORIGINAL:// 原始画质
                // The appended "%0d.jpg" reaches ffmpeg as an image sequence pattern.
                command = new String[]{"ffmpeg", "-i", source, "-vf", "fps=" + frameRate, "-preset", "ultrafast", target + "%0d.jpg"};
                break;
            case QualityConstants.HD:// 中等画质
                // The shorter side is scaled to 720. For 1080x1920 portrait, 720*1920/1080 gives
                // 1280, so the filter is "scale=-1:1280". A zero width or height throws
                // ArithmeticException.
                if (height > width) {
                    int compressHeight = (720 * height) / width;
                    // An odd result is bumped to the next even number (1281 becomes 1282) to keep
                    // the size encodable as yuv420p.
                    if (compressHeight % 2 != 0) {
                        compressHeight = compressHeight + 1;
                    }

                    command = new String[]{"ffmpeg", "-i", source, "-vf", "scale=-1:" + compressHeight + ",fps=" + frameRate,
                            "-preset", "ultrafast", target + "%0d.jpg"};
                } else {
                    // Square input also takes this branch. For 1920x1080, 720*1920/1080 gives
                    // "scale=1280:-1".
                    int compressWidth = (720 * width) / height;
                    if (compressWidth % 2 != 0) {
                        compressWidth = compressWidth + 1;
                    }

                    command = new String[]{"ffmpeg", "-i", source, "-vf", "scale=" + compressWidth + ":-1,fps=" + frameRate,
                            "-preset", "ultrafast", target + "%0d.jpg"};
                }
                break;
            default:
                break;
        }
        return command;
    }

    /**
     * 从一组图片中合成视频
     */
    public static String[] photoToVideo(String source, int frameRate, String target) {
        // "-framerate" sets the input rate of the image sequence, and yuv420p keeps the output
        // playable in common players.
        return new String[]{"ffmpeg", "-framerate", String.valueOf(frameRate), "-i", source + "img%0d.jpg", "-vf",
                "fps=" + frameRate, "-pix_fmt", "yuv420p", "-c:a", "aac", "-preset", "ultrafast", target};
    }


    public static String[] addMusicToVideoNoAudio(String source, String audioSource, String target) {
        // Copies the video of input 0 and takes the first audio stream of input 1 at 500k;
        // "-shortest" stops at the shorter of the two.
        return new String[]{"ffmpeg", "-i", source, "-i", audioSource, "-c:v", "copy", "-map", "0:v:0", "-map", "1:a:0",
                "-b:a", "500k", "-shortest", target};
    }

    public static String[] concatAudio(List<String> sources, String target) {
        // A null or empty list yields null instead of a command.
        if (sources == null || sources.isEmpty()) {
            return null;
        }

        StringBuilder commandStrBuilder = new StringBuilder();
        commandStrBuilder.append("concat:");
        for (String source : sources) {
            commandStrBuilder.append(source);
            commandStrBuilder.append("|");
        }
        // Drops the trailing pipe: ["a.mp3","b.mp3"] becomes "concat:a.mp3|b.mp3|", then
        // "concat:a.mp3|b.mp3".
        String commandStr = commandStrBuilder.substring(0, commandStrBuilder.length() - 1);

        return new String[]{"ffmpeg", "-i", commandStr, "-acodec", "copy", target};
    }


}
