// Stand-in for TTExecutors of the ByteDance common utility library: the app's shared thread pools.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TTExecutors {
    private static final ExecutorService NORMAL = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "tt-normal");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService getNormalExecutor() {
        return NORMAL;
    }
}
