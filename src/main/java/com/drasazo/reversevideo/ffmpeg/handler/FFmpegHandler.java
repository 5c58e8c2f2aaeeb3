package com.drasazo.reversevideo.ffmpeg.handler;

import android.os.Handler;

import com.drasazo.reversevideo.ffmpeg.FFmpegCmd;
import com.drasazo.reversevideo.ffmpeg.callback.OnHandleListener;
import com.drasazo.reversevideo.ffmpeg.util.ThreadPoolUtils;

/**
 * Runs ffmpeg commands off the UI thread and reports to the Handler: 1002 progress (arg1 percent),
 * 1112 when a run ends, or the cancel code instead when the run was cancelled.
 */
public class FFmpegHandler {
    private static final int MSG_PROGRESS = 1002;
    private static final int MSG_END = 1112;

    private final Handler handler;
    private final int cancelCode;
    /**
     * Volatile because cancelExecute sets it on the caller's thread while onEnd reads and clears
     * it on the pool thread.
     */
    private volatile boolean cancelled;

    public FFmpegHandler(Handler handler) {
        // 2022 is the cancel code for callers that do not pick their own.
        this(handler, 2022);
    }

    protected FFmpegHandler(Handler handler, int cancelCode) {
        this.handler = handler;
        this.cancelCode = cancelCode;
    }

    public void executeFFmpegCmd(String[] cmd) {
        // A cancel tapped while no command ran stops the chain here: nothing runs.
        if (cancelled) {
            cancelled = false;
            handler.sendEmptyMessage(cancelCode);
            return;
        }
        ThreadPoolUtils.executeSingleThreadPool(new Runnable() {
            @Override
            public void run() {
                FFmpegCmd.execute(cmd, new OnHandleListener() {
                    @Override
                    public void onBegin() {
                    }

                    @Override
                    public void onProgress(int time, int timeMax) {
                        // The 100L product keeps time * 100 from overflowing int. For example,
                        // time 1500 and timeMax 3000 give 50; a time past timeMax caps at 100.
                        // timeMax must be above 0.
                        int percent = (int) Math.min(100, 100L * time / timeMax);
                        handler.obtainMessage(MSG_PROGRESS, percent, 0).sendToTarget();
                    }

                    @Override
                    public void onEnd(int result, String message) {
                        // The callers read the result from the output file, so a failed run ends
                        // the same way as a good one.
                        boolean wasCancelled = cancelled;
                        cancelled = false;
                        handler.sendEmptyMessage(wasCancelled ? cancelCode : MSG_END);
                    }

                    @Override
                    public void onMsg(String msg) {
                    }
                });
            }
        });
    }

    /**
     * With true, ends the running command; its end is then reported with the cancel code. With no
     * command running, the cancel waits for the next executeFFmpegCmd.
     */
    public void cancelExecute(boolean cancel) {
        // False clears a waiting cancel and stops nothing.
        cancelled = cancel;
        if (cancel) FFmpegCmd.cancel();
    }
}
