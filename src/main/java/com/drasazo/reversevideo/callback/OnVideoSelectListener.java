package com.drasazo.reversevideo.callback;

public interface OnVideoSelectListener {

    /**
     * Delivers the selected video's path and the chosen start and end times in ms.
     */
    void onSuccessful(String videoPath, int startTime, int endTime);
}
