package com.valdelix.callback.picker;

import com.valdelix.model.picker.MusicInfo;

import java.util.ArrayList;

/**
 * Receives what DialogMusicPicker picked. The (list, position) form has an empty default because
 * some callers implement only the first two.
 */
public interface OnMusicPickerListener {
    void onSuccessful(MusicInfo musicInfo);

    void onSuccessful(ArrayList<MusicInfo> list);

    /**
     * This does nothing unless overridden, so implementers of the first two compile without
     * change.
     */
    default void onSuccessful(ArrayList<MusicInfo> list, int position) {
    }
}
