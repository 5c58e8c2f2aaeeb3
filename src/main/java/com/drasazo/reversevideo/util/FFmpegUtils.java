package com.drasazo.reversevideo.util;

import com.drasazo.reversevideo.constant.QualityConstants;
import com.drasazo.reversevideo.variable.ReverseVideoVariables;

public class FFmpegUtils {
    /**
     * lệnh convert file video đầu vào sang mp4 bảo toàn chất lượng
     *
     * @param inputFile  : đường dẫn file cần convert
     * @param outputFile : đường dẫn file cần xuất ra
     * @return lệnh convert video
     */
    public static String[] convertVideo(String inputFile, String outputFile) {
        // Each path is one argument, so a path containing a space stays whole.
        return new String[]{"ffmpeg", "-i", inputFile, "-c:v", "libx264", "-crf", "17", "-profile:v", "baseline",
                "-level", "3.0", "-pix_fmt", "yuv420p", "-c:a", "aac", "-ac", "2", "-b:a", "128k", "-movflags",
                "faststart", "-preset", "ultrafast", outputFile};
    }

    /**
     * lệnh cắt video âm thanh theo cụm thời gian
     *
     * @param inputFile  : đưong dẫn file đầu vào
     * @param rangeLeft  : thời điểm bắt đầu
     * @param duration   : thời lượng cần cắt
     * @param outputFile : đường dẫn file xuất ra
     * @return lệnh cắt video
     */
    public static String[] cutVideo(String inputFile, float rangeLeft, float duration, String outputFile) {
        // Seeking before -i makes the seek fast; re-encoding, as convertVideo does, makes the cut
        // start and end on the chosen frames.
        return new String[]{"ffmpeg", "-ss", String.valueOf(rangeLeft), "-accurate_seek", "-t", String.valueOf(duration),
                "-i", inputFile, "-c:v", "libx264", "-crf", "17", "-pix_fmt", "yuv420p", "-c:a", "aac", "-preset",
                "ultrafast", outputFile};
    }

    /**
     * convert video sang danh sách ảnh
     *
     * @param inputFile      : đường dẫn file đầu vào
     * @param frameRate      : số khung hình trên giây
     * @param originalWidth  : chiều ngang video
     * @param originalHeight : chiều cao của video
     * @param outputFile     : đường dẫn file xuất ra
     * @return lệnh chuyển video sang ảnh
     */
    public static String[] videoToPhoto(String inputFile, int frameRate, int originalWidth, int originalHeight, String outputFile) {
        return videoToPhotoWithScale(inputFile, originalWidth, originalHeight, frameRate, outputFile);
    }

    /**
     * Only ORIGINAL or HD quality is handled; any other value returns null.
     */
    public static String[] videoToPhotoWithScale(String inputFile, int width, int height, int frameRate, String outputFile) {
        String[] command = null;
        switch (ReverseVideoVariables.videoQuality) {
            case QualityConstants.ORIGINAL:
                command = new String[]{"ffmpeg", "-i", inputFile, "-vf", "fps=" + frameRate, "-preset", "ultrafast",
                        outputFile + "%0d.jpg"};
                break;
            case QualityConstants.HD:
                // cạnh ngắn được đưa về 720, cạnh dài được làm chẵn
                if (height > width) {
                    int display = height * 720 / width;
                    // Encoders such as libx264 with yuv420p need even dimensions, so an odd result
                    // is rounded up.
                    if (display % 2 != 0) display += 1;
                    command = new String[]{"ffmpeg", "-i", inputFile, "-vf", "scale=-1:" + display + ",fps=" + frameRate,
                            "-preset", "ultrafast", outputFile + "%0d.jpg"};
                } else {
                    // Integer division truncates; 1366x768 gives 1280, while 1000x721 gives 998.
                    int display = width * 720 / height;
                    if (display % 2 != 0) display += 1;
                    command = new String[]{"ffmpeg", "-i", inputFile, "-vf", "scale=" + display + ":-1,fps=" + frameRate,
                            "-preset", "ultrafast", outputFile + "%0d.jpg"};
                }
                break;
        }
        return command;
    }

    /**
     * convert danh sách ảnh sang video
     *
     * @param photoDir   : đường dẫn folder chứa ảnh
     * @param framesSec  : thông số điều chỉnh thời gian trên giây
     * @param outputFile : đường dẫn file xuất ra
     * @return : lệnh chuyển ảnh sang video
     */
    public static String[] photoToVideo(String photoDir, int framesSec, String outputFile) {
        // photoDir must end with a separator.
        return new String[]{"ffmpeg", "-framerate", String.valueOf(framesSec), "-i", photoDir + "img%0d.jpg", "-vf",
                "fps=" + framesSec, "-pix_fmt", "yuv420p", "-c:a", "aac", "-preset", "ultrafast", outputFile};
    }

    /**
     * Thêm nhạc vào video không có âm thành
     * @param videoPath: đường dẫn video
     * @param musicPath: đường dẫn nhạc
     * @param outPutPath: đường dẫn file xuất ra
     * */
    public static String[] addMusicToVideoNoAudio(String videoPath, String musicPath, String outPutPath){
        // Takes video from input 0 and audio from input 1; -shortest stops at the shorter of the
        // two.
        return new String[]{"ffmpeg", "-i", videoPath, "-i", musicPath, "-c:v", "copy", "-map", "0:v:0", "-map",
                "1:a:0", "-b:a", "500k", "-shortest", outPutPath};
    }

    /**
     * convert file nhạc sang mp3
     *
     * @param inputFile  : đường dẫn file đầu vào
     * @param outputFile : đường dẫn file xuất ra
     * @return : lệnh chuyển đổi âm thanh
     */
    public static String[] convertMusic(String inputFile, String outputFile) {
        return new String[]{"ffmpeg", "-i", inputFile, "-acodec", "libmp3lame", "-preset", "ultrafast", outputFile};
    }

    /**
     * cắt file nhạc theo cụm thời gian
     *
     * @param inputFile  : đường dẫn file đầu vào
     * @param rangeLeft  : thời điểm bắt đầu
     * @param duration   : thời lượng cần cắt
     * @param outputFile : đường dẫn file xuất ra
     * @return : lệnh cắt nhạc
     */
    public static String[] cutMusic(String inputFile, float rangeLeft, float duration, String outputFile) {
        // Here -ss follows -i, so seeking decodes from the start.
        return new String[]{"ffmpeg", "-i", inputFile, "-ss", String.valueOf(rangeLeft), "-t", String.valueOf(duration),
                "-acodec", "copy", outputFile};
    }

    /**
     * convert video to music
     *
     * @param inputFile  : đường dẫn file đầu vào
     * @param rangeLeft  : giới hạn bên trái
     * @param rangeRight : giới hạn bên phải
     * @param outputFile : đường dẫn file xuất ra
     * @return : lệnh tách nhạc từ video
     */
    public static String[] videoToMusic(String inputFile, String rangeLeft, String rangeRight, String outputFile) {
        // Unlike the cuts above, -to is an end time, so rangeRight is an absolute position.
        return new String[]{"ffmpeg", "-i", inputFile, "-vn", "-ss", rangeLeft, "-to", rangeRight, "-preset", "ultrafast",
                outputFile};
    }

    /**
     * Lệnh đảo ngược nhạc nền
     *
     * @param inputVideo  : đường dẫn file đầu vào
     * @param outputVideo : đường dẫn file xuất ra
     * @return : lệnh đảo ngược
     */
    public static String[] reverseMusic(String inputVideo, String outputVideo){
        // Both reverse filters buffer the whole input in memory, so long inputs can exhaust
        // memory.
        return new String[]{"ffmpeg", "-i", inputVideo, "-vf", "reverse", "-af", "areverse", "-preset", "ultrafast",
                outputVideo};
    }
}
