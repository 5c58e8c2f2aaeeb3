package com.drasazo.reversevideo.callback;

/**
 * Callback fired when the user confirms saving, with the chosen name suffixes and output width and
 * height.
 */
public interface OnConfirmSaveVideo {
    void OnConfirmSave(String suffixFileName, String suffixFolder, int width, int height);
}
