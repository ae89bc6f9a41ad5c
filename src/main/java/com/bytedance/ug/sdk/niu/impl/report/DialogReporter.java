package com.bytedance.ug.sdk.niu.impl.report;

import android.app.Application;

import com.bytedance.ug.sdk.niu.api.config.INiuEventConfig;

/**
 * Reports the SDK's dialog events. Smallest form the SDK entry needs: it keeps the host's event
 * config.
 */
public class DialogReporter {

    private static volatile INiuEventConfig sEventConfig;

    public static void init(Application application, INiuEventConfig eventConfig) {
        sEventConfig = eventConfig;
    }
}
