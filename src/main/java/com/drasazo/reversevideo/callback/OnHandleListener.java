/*
 * Receives a task's begin, its progress times, and its end with result code and path.
 */
package com.drasazo.reversevideo.callback;

public interface OnHandleListener {
    void onBegin();

    void onProgress(int outTimeMs, int totalTimeMs);


    void onEnd(int resultCode, String filePath);
}
