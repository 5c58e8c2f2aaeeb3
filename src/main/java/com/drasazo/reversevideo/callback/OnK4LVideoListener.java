/*
 * Holds one callback, invoked when a video is reported prepared.
 */
package com.drasazo.reversevideo.callback;

public interface OnK4LVideoListener {
    void onVideoPrepared();
}
