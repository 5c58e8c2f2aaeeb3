package com.ixvovik.callback;

/**
 * Told when something happens on a screen, or when it closes.
 */
public interface OnAnyScreenActionListener {
    void onAction();

    void onDismiss();
}
