package com.valdelix.callback;

/**
 * Told when a screen closes, or when something happens on it.
 */
public interface OnAnyScreenActionListener {
    /**
     * onDismiss is for the screen closing; anyAction is for events while it is open.
     */
    void onDismiss();

    void anyAction();
}
