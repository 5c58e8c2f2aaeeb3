/*
 * Holds one callback receiving a time, its maximum and a float scale.
 */
package com.drasazo.reversevideo.callback;

public interface OnProgressVideoListener {

    void updateProgress(int time, int max, float scale);
}
