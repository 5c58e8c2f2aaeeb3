package com.drasazo.reversevideo.callback;

/**
 * Outcome of a trim: exactly one of error, result or cancel is expected per attempt.
 */
public interface OnTrimVideoListener {

    void onError(String message);

    /**
     * Reports the chosen uri together with its size limit and duration.
     */
    void onResult(String uri, int maxSize, int duration);

    void onCancel();
}
