// Stand-in for the host app's ConcaveScreenUtils: 1 when the display has a cutout (notch), else 0.
package com.bytedance.article.common.utils;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public class ConcaveScreenUtils {

    public static int isConcaveDevice(Context context) {
        if (Build.VERSION.SDK_INT < 29) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getCutout() != null ? 1 : 0;
    }
}
