/*
 * Shows system toasts. The overload without a duration uses Toast.LENGTH_SHORT.
 */
package com.bytedance.ug.sdk.niu.impl.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The SDK's toasts; call on the main thread.
 */
public class NiuToastUtils {

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
