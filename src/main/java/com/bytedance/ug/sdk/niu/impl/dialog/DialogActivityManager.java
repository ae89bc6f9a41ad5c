package com.bytedance.ug.sdk.niu.impl.dialog;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

/**
 * The queue of the SDK's dialogs. Smallest form the SDK entry needs: it is told when to show.
 */
public class DialogActivityManager {

    private static final String TAG = "DialogActivityManager";

    public static void tryShowDialog() {
        NiuLogger.i(TAG, "tryShowDialog");
    }

    public static void showDialog() {
        NiuLogger.i(TAG, "showDialog");
    }
}
