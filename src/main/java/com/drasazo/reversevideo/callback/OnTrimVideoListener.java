package com.drasazo.reversevideo.callback;

/**
 * Outcome of a trim: exactly one of error, result or cancel is expected per attempt.
 */
public interface OnTrimVideoListener {

    void onError(String message);

    /**
     * Reports the chosen uri together with the start and end times in ms.
     */
    void onResult(String uri, int startTime, int endTime);

    void onCancel();
}
