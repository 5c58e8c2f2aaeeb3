package com.drasazo.reversevideo.callback;

public interface OnVideoSelectListener {

    /**
     * Delivers the selected video's path and its pixel dimensions.
     */
    void onSuccessful(String videoPath, int width, int height);
}
