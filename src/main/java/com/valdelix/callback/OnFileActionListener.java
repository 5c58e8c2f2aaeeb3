package com.valdelix.callback;

import java.io.File;

/**
 * Receives the file or folder a screen has picked.
 */
public interface OnFileActionListener {
    /**
     * The file may be a folder, as the saved-location picker hands over.
     */
    void onAction(File file);
}
