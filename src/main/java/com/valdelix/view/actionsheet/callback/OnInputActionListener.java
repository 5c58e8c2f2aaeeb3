/*
 * Receives the outcome of an ActionSheetInput: either the entered text or a cancel.
 */
package com.valdelix.view.actionsheet.callback;

public interface OnInputActionListener {
    void onOk(String text);

    void onCancel();
}
