/*
 * Integer codes from 0x1 to 0xb, one for each audio or video operation: converting, cutting,
 * reversing, concatenating, extracting frames or audio, and adding audio to video.
 */
package com.drasazo.reversevideo.ffmpeg.constant;

/**
 * The values are distinct and consecutive, so each code names exactly one operation and none is
 * shared.
 */
public class FFmpegConstants {
    /**
     * 音频格式转换
     */
    public static final int CONVERT_AUDIO = 0x1;
    /**
     * 音频剪辑
     */
    public static final int CUT_AUDIO = 0x2;
    /**
     * 音频倒放
     */
    public static final int REVERSE_AUDIO = 0x3;
    /**
     * 音频拼接
     */
    public static final int CONCAT_AUDIO = 0x4;
    /**
     * 视频格式转换
     */
    public static final int CONVERT_VIDEO = 0x5;
    /**
     * 视频剪辑
     */
    public static final int CUT_VIDEO = 0x6;
    /**
     * 抽取视频帧
     */
    public static final int EXTRACT_VIDEO_FRAME = 0x7;
    /**
     * 视频倒放
     */
    public static final int REVERSE_VIDEO = 0x8;
    /**
     * 提取视频的音频
     */
    public static final int EXTRACT_VIDEO_AUDIO = 0x9;
    /**
     * 视频倒放并且带音频
     */
    public static final int REVERSE_VIDEO_AUDIO = 0xa;
    /**
     * 给视频添加音频
     */
    public static final int ADD_AUDIO_TO_VIDEO = 0xb;
}
