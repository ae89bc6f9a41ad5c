package com.bytedance.ug.sdk.niu.impl.task.startup;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

/**
 * Runs when the SDK's init has finished.
 */
public class TaskStarter {

    private static final String TAG = "TaskStarter";

    public static void start() {
        // This only logs; nothing is scheduled or started.
        NiuLogger.i(TAG, "sdk started");
    }
}
