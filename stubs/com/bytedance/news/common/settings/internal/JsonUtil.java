// Stand-in for the news settings framework (com.bytedance.news.common.settings): reads a boolean sent as true, 1 or "true".
package com.bytedance.news.common.settings.internal;

import org.json.JSONObject;

public class JsonUtil {
    public static boolean optBoolean(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }
}
