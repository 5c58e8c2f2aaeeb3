package com.ixvovik.callback;

import android.util.Size;

/**
 * Receives a chosen size.
 */
public interface OnSizeListener {
    void onAction(Size size);
}
