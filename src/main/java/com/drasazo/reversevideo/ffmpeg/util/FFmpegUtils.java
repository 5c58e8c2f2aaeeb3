package com.drasazo.reversevideo.ffmpeg.util;

import com.drasazo.reversevideo.variable.ReverseVideoVariables;

import java.util.List;
import java.util.Locale;

public class FFmpegUtils {
    /**
     * 音频格式转换
     */
    public static String[] audioToMP3(String source, String target) {
        String commandStr = String.format("ffmpeg -i %s -acodec libmp3lame %s", source, target);
        // The command is split on single spaces, so a source or target path containing a space
        // becomes several arguments.
        return commandStr.split(" ");
    }

    /**
     * 截取音频片段
     */
    public static String[] cutAudio(String source, float start, float duration, String target) {
        String commandStr = String.format("ffmpeg -i %s -ss %s -t %s -acodec copy %s", source, start, duration, target);
        return commandStr.split(" ");
    }

    /**
     * 抽取视频中的音频
     */
    public static String[] videoToAudio(String source, String start, String end, String target) {
        String commandStr = String.format("ffmpeg -i %s -vn -ss %s -to %s %s", source, start, end, target);
        return commandStr.split(" ");
    }

    /**
     * 音频倒放
     */
    public static String[] reverseAudio(String source, String target) {
        String commandStr = String.format("ffmpeg -i %s -vf reverse -af areverse %s", source, target);
        return commandStr.split(" ");
    }

    /**
     * 视频转码
     */
    public static String[] videoToMP4(String source, String target) {
        String commandStr = String.format("ffmpeg -i %s -c:v libx264 -crf 17 -profile:v baseline -level 3.0 -pix_fmt yuv420p -c:a aac -ac 2 -b:a 128k -movflags faststart -preset ultrafast %s", source, target);
        return commandStr.split(" ");
    }

    /**
     * 截取视频片段
     */
    public static String[] cutVideo(String source, float start, float duration, String target) {
        // The seek and duration come before -i, so they apply to the input; with stream copy the
        // cut is not re-encoded.
        String commandStr = String.format(Locale.getDefault(), "ffmpeg -ss %s -accurate_seek -t %s -i %s -acodec copy -vcodec copy -avoid_negative_ts 1 %s", start, duration, source, target);
        return commandStr.split(" ");
    }

    /**
     * 从视频中抽取图片帧
     */
    public static String[] videoToPhoto(String source, int mode, int width, int height, String target) {
        return videoToPhotoWithScale(source, width, height, mode, target);
    }

    public static String[] videoToPhotoWithScale(String source, int width, int height, int mode, String target) {
        String commandStr = null;
        // Any quality value other than 1 or 2 leaves the command null, and the split below then
        // throws.
        int resolutionTag = ReverseVideoVariables.videoQuality;
        switch (resolutionTag) {
            case 1:// 原始画质
                // The appended "%0d.jpg" is outside the format call, so the percent sign reaches
                // ffmpeg as an image sequence pattern.
                commandStr = String.format("ffmpeg -i %s -vf fps=%d -preset ultrafast %s", source, mode, target) + "%0d.jpg";
                break;
            case 2:// 中等画质
                if (height > width) {
                    // The scale target is 720 times the ratio of the sides; for 1080 by 1920 it
                    // gives 720 * 1920 / 1080 = 1280.
                    int compressWidth = (720 * height) / width;
                    // The size is rounded up to an even number, for example 1279 becomes 1280, so
                    // the scaled frame keeps an even dimension.
                    if (compressWidth % 2 != 0) {
                        compressWidth = compressWidth + 1;
                    }

                    commandStr = String.format("ffmpeg -i %s -vf scale=-1:" + compressWidth + ",fps=%d -preset ultrafast %s", source,
                            mode, target) + "%0d.jpg";
                } else {
                    int compressHeight = (720 * width) / height;
                    if (compressHeight % 2 != 0) {
                        compressHeight = compressHeight + 1;
                    }

                    commandStr = String.format("ffmpeg -i %s -vf scale=" + compressHeight + ":-1,fps=%d -preset ultrafast %s", source,
                            mode, target) + "%0d.jpg";
                }
                break;
            default:
                break;
        }
        return commandStr.split(" ");
    }

    /**
     * 从一组图片中合成视频
     */
    public static String[] photoToVideo(String source, int frameRate, String target) {
        String commandStr = String.format(Locale.getDefault(), "ffmpeg -framerate %s -i %simg#0d.jpg -vf fps=%s -pix_fmt yuv420p -c:a aac -preset ultrafast %s", frameRate, source, frameRate, target);
        // The '#' placeholder avoids clashing with String.format, then turns into the "%0d"
        // sequence pattern ffmpeg reads.
        commandStr = commandStr.replace("#", "%");
        return commandStr.split(" ");
    }


    public static String[] addMusicToVideoNoAudio(String source, String audioSource, String target) {
        String commandStr = String.format("ffmpeg -i %s -i %s -c:v copy -map 0:v:0 -map 1:a:0 -b:a 500k -shortest %s", source, audioSource, target);
        return commandStr.split(" ");
    }

    public static String[] concatAudio(List<String> sources, String target) {
        if (sources == null || sources.isEmpty()) {
            // A null or empty list gives null instead of a command.
            return null;
        }

        StringBuilder commandStrBuilder = new StringBuilder();
        commandStrBuilder.append("concat:");
        for (String source : sources) {
            commandStrBuilder.append(source);
            commandStrBuilder.append("|");
        }
        // This drops the trailing '|' after the last source, so "a|b|" becomes "a|b".
        String commandStr = commandStrBuilder.substring(0, commandStrBuilder.length() - 1);

        commandStr = String.format("ffmpeg -i %s -acodec copy %s", commandStr, target);

        return commandStr.split(" ");
    }


}
