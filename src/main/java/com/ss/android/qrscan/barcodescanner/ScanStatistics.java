package com.ss.android.qrscan.barcodescanner;

import com.ss.android.agilelogger.ALog;

/**
 * Scan funnel statistics: steps, results and the album state, to the log.
 */
public class ScanStatistics {
    private static final String TAG = "ScanStatistics";

    public static void report(int step) {
        ALog.i(TAG, "step " + step);
    }

    /**
     * The values only go to the log at info level, as given.
     */
    public static void reportResult(String result, int source, int cost, int error) {
        ALog.i(TAG, "result " + result + " source " + source + " cost " + cost + " error " + error);
    }

    public static void setState(int state) {
        ALog.i(TAG, "state " + state);
    }
}
