package com.drasazo.reversevideo.ffmpeg.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {

    public static void executeSingleThreadPool(Runnable runnable) {
        // Each call creates a new single-thread executor that is never shut down, so tasks from
        // separate calls do not run in order.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.submit(runnable);
    }

}
