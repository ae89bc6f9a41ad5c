// Stand-in for the host app's ExceptionMonitor: reports go to the log.
package com.bytedance.article.common.monitor.stack;

import android.util.Log;

public class ExceptionMonitor {

    public static void ensureNotReachHere(Throwable t, String message) {
        Log.e("ExceptionMonitor", message, t);
    }
}
