/*
 * Resolves the package's launch intent, starts it in a new task, and tells the callback whether
 * anything started.
 */
package com.bytedance.ug.sdk.niu.impl.bullet.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

/**
 * Launches another app of the campaign by its package, when it is installed.
 */
public class BulletLauncher {

    private static final String TAG = "BulletLauncher";

    public static void launch(Context context, String packageName, int source, BulletCallback callback) {
        // A null or empty name skips the package manager. It yields null, as does a package with
        // no launch activity, and both are logged and reported as not installed.
        Intent intent = TextUtils.isEmpty(packageName) ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        NiuLogger.i(TAG, "launch " + packageName + " from " + source + ", installed= " + (intent != null));
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        callback.onResult(intent != null);
    }
}
