/*
 * Starts CaptureActivity for a result under request code 2, so the caller's onActivityResult must
 * match that code to receive the scan.
 */
package com.ss.android.qrscan.scan.ui.launcher;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.qrscan.barcodescanner.CaptureActivity;

/**
 * Opens the scan screen; it answers with the extra IQrManagerDepend.RESULT.
 */
public class ScanLauncher {
    private static final int REQUEST_CODE_SCAN = 2;
    private final Activity activity;

    public ScanLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch() {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_CODE_SCAN);
    }
}
