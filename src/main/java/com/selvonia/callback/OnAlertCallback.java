/*
 * Listener with one no-argument hook for each of an alert's two buttons.
 */
package com.selvonia.callback;

public interface OnAlertCallback {
    void onYesButtonClicked();
    void onNoButtonClicked();
}
