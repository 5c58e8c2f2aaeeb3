package com.valdelix.callback;

/**
 * Reports whether an action went through.
 */
public interface OnAnyActionListener {
    /**
     * onSuccessful means the action went through; onFailure means it did not.
     */
    void onSuccessful();

    void onFailure();
}
