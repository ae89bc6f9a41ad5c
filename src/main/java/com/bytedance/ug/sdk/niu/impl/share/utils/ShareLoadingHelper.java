/*
 * Shows a loading dialog over an activity after a delay posted on the main-thread handler. dismiss
 * cancels a show still waiting and closes a dialog already shown. show calls dismiss first, so the
 * helper holds at most one pending or shown dialog.
 */
package com.bytedance.ug.sdk.niu.impl.share.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.niu.bullet.api.ui.LoadingView;

/**
 * A loading dialog over an activity while a share request runs: it shows after a delay, unless
 * dismissed before.
 */
public class ShareLoadingHelper {

    public static final ShareLoadingHelper instance = new ShareLoadingHelper();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Dialog mDialog;

    public void show(final Activity activity, long delayMs) {
        // Drops an earlier pending show or open dialog, so two requests don't stack two dialogs.
        dismiss();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the activity is finishing when the delay ends, no dialog is made.
                if (!activity.isFinishing()) {
                    mDialog = new Dialog(activity);
                    mDialog.setContentView(new LoadingView(activity));
                    mDialog.show();
                }
            }
        }, delayMs);
    }

    public void dismiss() {
        // A null token removes every post of this handler, so a show still waiting never runs.
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null) {
            mDialog.dismiss();
            // Cleared, so a second dismiss does nothing.
            mDialog = null;
        }
    }
}
