/*
 * Reports trimmer events to its host: preparation, a chosen range, cancellation, or an error
 * message.
 */
package com.drasazo.reversevideo.timepicker.callback;

public interface OnTrimListener {

    void onVideoPrepared();

    void onResult(String uri, int startTime, int endTime);

    void onCancel();

    void onError(String message);

}
