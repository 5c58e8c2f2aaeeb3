package com.drasazo.reversevideo.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {
    /**
     * Tạo luồng đơn và chạy tác vụ
     * @param runnable tác vụ cần chạy
     * */
    public static ExecutorService executeSingleThreadPool(Runnable runnable){
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(runnable);
        return executorService;
    }
}
