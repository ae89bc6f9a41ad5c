package com.bytedance.ug.sdk.niu.base.utils;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

/**
 * The SDK's analytics events, sent through the app log.
 */
public class NiuAnalytics {

    public static void onEvent(String event, JSONObject params) {
        // The event name and params are handed to the app log unchanged.
        AppLogNewUtils.onEventV3(event, params);
    }
}
