/*
 * Receives the chosen start and end times for a media URL, and separately hears that the picker
 * was dismissed.
 */
package com.drasazo.reversevideo.timepicker.callback;

public interface OnTimePickerListener {
    void onSuccessful(String url, int startTime, int endTime);

    void onDismissDialog();
}
