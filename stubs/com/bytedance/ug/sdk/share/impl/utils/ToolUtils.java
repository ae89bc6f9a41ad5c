// Stand-in for the share SDK's tools: whether an app is installed (on the context the SDK was
// given at init), and starting an intent that may find no activity.
package com.bytedance.ug.sdk.share.impl.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.ug.sdk.share.ShareSdk;

public class ToolUtils {

    public static boolean isInstalledApp(String packageName) {
        try {
            ShareSdk.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean tryStartIntent(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
