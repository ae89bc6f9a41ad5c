/*
 * Logs a disable reason and sends it as the category of a "niu_sdk_disable" monitor event with
 * status 0.
 */
package com.bytedance.ug.sdk.niu.base.monitor;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.base.util.MonitorReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports why a schema was not opened by the SDK itself.
 */
public class NiuDisableReporter {

    private static final String TAG = "NiuDisableReporter";

    public static void report(String reason) {
        NiuLogger.i(TAG, "niu disabled: " + reason);
        JSONObject category = new JSONObject();
        try {
            category.put("reason", reason);
        } catch (JSONException e) {
            NiuLogger.e(TAG, e.getMessage());
        }
        MonitorReporter.report("niu_sdk_disable", 0, null, category, null, null);
    }
}
