package com.bytedance.ug.sdk.niu.impl.utils;

import com.bytedance.ug.sdk.niu.base.utils.NiuAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports what happened to a red-packet rain, such as "rain_finish" for an alert skipped because
 * its rain is over.
 */
public class RainEventReporter {

    public static void report(int rainId, String event) {
        JSONObject params = new JSONObject();
        try {
            // With a fixed key and an int value this does not throw. The event is sent even if
            // params stay incomplete.
            params.put("rain_id", rainId).put("event", event);
        } catch (JSONException ignored) {
        }
        NiuAnalytics.onEvent("niu_rain_event", params);
    }
}
