package com.valdelix.model.picker;

import java.io.File;

/**
 * One video file offered by DialogVideoPicker.
 */
public class VideoInfo {
    private final File file;

    /**
     * Holds the file only; nothing about it is read or checked here.
     */
    public VideoInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
