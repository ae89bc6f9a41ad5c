package com.bytedance.ug.sdk.niu.api.callback;

/**
 * Told what became of a dialog the SDK was asked to show.
 */
public interface IDialogCallback {
    /**
     * For a dialog that is not shown; the other two are for one that is.
     */
    void onDialogNotShow();

    void onDismiss();

    void onShow();
}
