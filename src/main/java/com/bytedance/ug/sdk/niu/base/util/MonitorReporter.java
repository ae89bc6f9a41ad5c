package com.bytedance.ug.sdk.niu.base.util;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

import org.json.JSONObject;

/**
 * Monitor events of the SDK; this build has no monitor service, so they are logged.
 */
public class MonitorReporter {

    private static final String TAG = "MonitorReporter";

    public static void report(String serviceName, int status, JSONObject duration, JSONObject category, JSONObject metric, JSONObject extra) {
        // Null JSON parts print as null. This is written at debug, so the default INFO level hides
        // it.
        NiuLogger.d(TAG, serviceName + " status=" + status + " duration=" + duration + " category=" + category
                + " metric=" + metric + " extra=" + extra);
    }
}
