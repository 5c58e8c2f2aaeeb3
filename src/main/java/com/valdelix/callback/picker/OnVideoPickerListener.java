/*
 * Unlike the music listener, all three forms are abstract, so every implementer must handle single
 * picks, whole lists and positioned lists.
 */
package com.valdelix.callback.picker;

import com.valdelix.model.picker.VideoInfo;

import java.util.ArrayList;

/**
 * Receives what DialogVideoPicker picked.
 */
public interface OnVideoPickerListener {
    void onSuccessful(VideoInfo videoInfo);

    void onSuccessful(ArrayList<VideoInfo> list);

    void onSuccessful(ArrayList<VideoInfo> list, int position);
}
