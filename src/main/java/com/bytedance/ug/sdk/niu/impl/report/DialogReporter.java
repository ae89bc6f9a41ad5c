package com.bytedance.ug.sdk.niu.impl.report;

import android.app.Application;

import com.bytedance.ug.sdk.niu.api.config.INiuEventConfig;
import com.bytedance.ug.sdk.niu.base.utils.NiuAnalytics;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Reports the SDK's dialog events. Smallest form the SDK entry needs: it keeps the host's event
 * config.
 */
public class DialogReporter {

    private static volatile INiuEventConfig sEventConfig;

    public static void init(Application application, INiuEventConfig eventConfig) {
        sEventConfig = eventConfig;
    }

    /**
     * The kept wallet page loads url ahead of being shown.
     */
    public static void onPreloadUrl(String url) {
        NiuAnalytics.onEvent("niu_preload_url", new JSONObject(Collections.singletonMap("url", url)));
    }

    /**
     * The preloaded wallet page at url is shown.
     */
    public static void onVisibleUrl(String url) {
        NiuAnalytics.onEvent("niu_visible_url", new JSONObject(Collections.singletonMap("url", url)));
    }
}
