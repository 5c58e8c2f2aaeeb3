/*
 * Callbacks that report the start, elapsed-time progress, final result and text messages of a
 * handling task.
 */
package com.drasazo.reversevideo.ffmpeg.callback;

public interface OnHandleListener {

    /**
     * 开始
     */
    void onBegin();

    /**
     * 进度(耗时)
     */
    void onProgress(int time, int timeMax);

    /**
     * 结束(成功或失败)
     */
    void onEnd(int result, String message);

	void onMsg(String msg);

}
