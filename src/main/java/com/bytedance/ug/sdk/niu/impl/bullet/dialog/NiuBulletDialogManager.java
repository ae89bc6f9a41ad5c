package com.bytedance.ug.sdk.niu.impl.bullet.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.ug.sdk.niu.bullet.api.ui.LoadingView;

/**
 * The loading dialog shown while the bullet plugin loads. The user may cancel it (back), and then
 * the page does not open.
 */
public class NiuBulletDialogManager {

    private Dialog mDialog;

    /**
     * Written by the cancel listener on the main thread; volatile so a read from another thread
     * sees it.
     */
    private volatile boolean mCancelled;

    public void attach(Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.setContentView(new LoadingView(activity));
        mDialog.setOnCancelListener(dialog -> mCancelled = true);
        mDialog.show();
    }

    /**
     * True until the user cancels, and true if attach never ran.
     */
    public boolean shouldOpen() {
        return !mCancelled;
    }

    /**
     * A dismiss is not a cancel: shouldOpen stays true.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
