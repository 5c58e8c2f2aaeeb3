package com.valdelix.callback.picker;

import java.io.File;

/**
 * Receives the file chosen in DialogConfirmSaveFile (saved location plus file name).
 */
public interface OnConfirmSaveFileListener {
    /**
     * DialogConfirmSaveFile calls only onSaveFile, and only from its save button.
     */
    void onSaveFile(File file);

    void onWhatAnAdAndSaveFile(File file);

    void onRemoveAds();
}
