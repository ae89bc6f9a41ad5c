// Stand-in for the news settings framework (com.bytedance.news.common.settings): fetched app settings; the token names the payload by its content.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class SettingsData {
    private final JSONObject appSettings;

    public SettingsData(JSONObject appSettings, JSONObject extra) {
        this.appSettings = appSettings;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    public String getToken() {
        return appSettings == null ? null : String.valueOf(appSettings.toString().hashCode());
    }
}
