/*
 * Sends one monitor record per settings request, holding the success flag, code, scene and
 * is_background (1 when not in the foreground), under "niu_settings_req"; JSON errors are only
 * printed.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.bytedance.ug.sdk.niu.api.manager.LifeCycleManager;
import com.bytedance.ug.sdk.niu.base.util.MonitorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class NiuSettingsMonitor {


    public static void onNiuSettingsMonitor(boolean isSuccess, int code, int scene) {

        JSONObject monitorJson = new JSONObject();

        try {
            monitorJson.put("isSuccess", isSuccess);
            monitorJson.put("code", code);
            monitorJson.put("scene", scene);
            monitorJson.put("is_background", !LifeCycleManager.getInstance().isForeground() ? 1 : 0);
            MonitorReporter.report("niu_settings_req", 0,
                    null, monitorJson, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
