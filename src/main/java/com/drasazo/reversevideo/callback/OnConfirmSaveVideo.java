package com.drasazo.reversevideo.callback;

/**
 * Callback fired when the user confirms saving, with the full output path, the bare file name and
 * the output width and height.
 */
public interface OnConfirmSaveVideo {
    void OnConfirmSave(String filePath, String fileName, int width, int height);
}
