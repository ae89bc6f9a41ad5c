/*
 * Tells whether the device reports any camera, front or back, through the package manager's system
 * features.
 */
package com.ss.android.qrscan.barcodescanner;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraAvailabilityChecker {

    public static boolean isAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
