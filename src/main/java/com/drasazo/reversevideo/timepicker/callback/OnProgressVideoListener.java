/*
 * Declares one callback that receives a playback time, its maximum and a scale factor.
 */
package com.drasazo.reversevideo.timepicker.callback;

public interface OnProgressVideoListener {

    void updateProgress(int time, int max, float scale);

}
