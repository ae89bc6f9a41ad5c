/*
 * Finishes the activity once, leaving a null or already finishing activity alone.
 */
package com.bytedance.ug.sdk.niu.impl.luckycat;

import android.app.Activity;

/**
 * Closes LuckyCat pages.
 */
public class LuckyCatRouter {

    public static void closeActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
