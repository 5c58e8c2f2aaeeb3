package com.valdelix.model.picker;

import java.io.File;

/**
 * One audio file offered by DialogMusicPicker; title is the file name.
 */
public class MusicInfo {
    public final File file;
    public final String title;

    public MusicInfo(File file) {
        this.file = file;
        // The title keeps the extension, e.g. "song.mp3".
        this.title = file.getName();
    }

    public File getFile() {
        return file;
    }
}
