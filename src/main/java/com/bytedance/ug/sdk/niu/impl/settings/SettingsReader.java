package com.bytedance.ug.sdk.niu.impl.settings;

import com.bytedance.ug.sdk.niu.base.settings.NiuSettingsManager;

import org.json.JSONObject;

/**
 * Reads a value of the server settings by its path of keys, such as ("common", "entrance", "rain").
 */
public class SettingsReader {

    /**
     * A null key ends the path. Returns the value there (a String, Boolean, number, JSONObject or
     * JSONArray), or null when the path is missing or no settings came yet.
     */
    public static Object getValue(String... keys) {
        Object value = NiuSettingsManager.getAllNiuServerSettings();
        for (String key : keys) {
            // Keys after a null one are ignored: ("common", null, "rain") reads "common".
            if (key == null) {
                break;
            }
            // A step into a non-object, such as a string, or a missing key, ends with null.
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject) value).opt(key);
        }
        return value;
    }
}
