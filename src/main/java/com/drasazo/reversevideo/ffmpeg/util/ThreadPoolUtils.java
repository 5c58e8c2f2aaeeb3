package com.drasazo.reversevideo.ffmpeg.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {
    // One thread serves every call, so tasks run in the order they were handed in.
    private static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    public static void executeSingleThreadPool(Runnable runnable) {
        singleThreadExecutor.submit(runnable);
    }

}
