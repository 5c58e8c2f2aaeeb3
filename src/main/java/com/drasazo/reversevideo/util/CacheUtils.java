package com.drasazo.reversevideo.util;

import android.app.Activity;
import android.content.Context;

import com.valdelix.util.FileUtils;

import java.io.File;

public class CacheUtils {
    /**
     * vị trí lưu cache
     * */
    public static String getCacheLocation(Context context) {
        // Throws if external storage is unavailable, since getExternalCacheDir() then returns
        // null; every path below inherits that.
        return context.getExternalCacheDir().getPath();
    }

    /**
     * Thư mục chính chứa các thư mục video
     * */
    public static String getPathVideoParent(Context context){
        // The leading dot keeps media scanners from indexing the folder; callers must create it
        // before writing.
        return getCacheLocation(context) + File.separator + ".video";
    }

    /**
     * đường dẫn file video
     * */
    public static String getPathVideoCopy(Context context, File file){
        // Fixed name, so each copy overwrites the previous one; the source extension is kept so
        // FFmpeg can detect the container.
        return getPathVideoParent(context) + File.separator + "copy." + FileUtils.getFileExtension(file);
    }

    /**
     * đường dẫn file video đã convert
     * */
    public static String getPathVideoConvert(Context context){
        return getPathVideoParent(context) + File.separator + "convert.mp4";
    }

    /**
     * đường dẫn file video đã cut
     * */
    public static String getPathVideoCut(Context context){
        return getPathVideoParent(context) + File.separator + "cut.mp4";
    }

    /**
     * đường dẫn file video nhiều tên
     * */
    public static String getPathVideoMultiName(Context context){
        // Millisecond timestamp makes names unique per call, but two calls in the same millisecond
        // collide.
        return getPathVideoParent(context) + File.separator + System.currentTimeMillis() + ".mp4";
    }

    /**
     * thư mục chứa file nhạc
     * */
    public static String getPathMusicParent(Context context){
        return getCacheLocation(context) + File.separator + ".music";
    }

    /**
     * đường dẫn file nhạc
     * */
    public static String getPathMusicCopy(Activity activity, File file){
        return getPathMusicParent(activity) + File.separator + "copy." + FileUtils.getFileExtension(file);
    }

    /**
     * đường dẫn file nhạc đã convert
     * */
    public static String getPathMusicConvert(Activity activity){
        return getPathMusicParent(activity) + File.separator + "convert.mp3";
    }

    /**
     * đường dẫn file nhạc đã cut
     * */
    public static String getPathMusicCut(Context context){
        return getPathMusicParent(context) + File.separator + "cut.mp3";
    }

    /**
     * đường dẫn file nhạc nhiều tên
     * */
    public static String getPathMusicMultiName(Context context){
        // Same timestamp naming as the video variant, with the same same-millisecond collision
        // rule.
        return getPathMusicParent(context) + File.separator + System.currentTimeMillis() + ".mp3";
    }

    /**
     * đường dẫn của file photo
     * */
    public static String getPathPhotoParent(Context context){
        return getCacheLocation(context) + File.separator + ".photo";
    }
}
