package com.bytedance.ug.sdk.niu.dataunion.core.version;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether an installed app is at least a given version.
 */
public class VersionChecker {

    public static boolean checkMinVersion(Context context, String packageName, int minVersion) {
        try {
            // versionCode is compared as it is. An app that is not installed never passes.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= minVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
