package com.bytedance.ug.sdk.niu.impl.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The campaign's text face (bold: no font file ships with the SDK) and whether an app is installed.
 */
public class AppInstallChecker {

    public static void applyFont(TextView textView) {
        if (textView != null) {
            // Keeps the view's current face and adds bold to it. A null view is ignored.
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra package data; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
