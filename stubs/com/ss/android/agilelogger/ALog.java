// Stand-in for ALog, the ByteDance file logger: writes to the platform log.
package com.ss.android.agilelogger;

import android.util.Log;

public class ALog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
