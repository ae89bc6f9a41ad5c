package com.bytedance.ug.sdk.niu.base.stat;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

/**
 * Reports where campaign data was read from: 1 for the global ping copy, 0 for the settings. This
 * build has no stat service, so it is logged.
 */
public class LanternStatReporter {

    private static final String TAG = "LanternStatReporter";

    public static void report(String key, int fromPing) {
        // Any fromPing other than 1 is logged as settings, so 0 and unexpected values read alike.
        NiuLogger.d(TAG, key + " from " + (fromPing == 1 ? "global ping" : "settings"));
    }
}
