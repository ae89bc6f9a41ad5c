/*
 * Converts CommonSettings to and from its JSON string for the settings framework, using a new Gson
 * for each call.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import android.text.TextUtils;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.google.gson.Gson;

public class CommonSettingsConverter implements ITypeConverter<CommonSettings> {
    @Override
    public CommonSettings to(String value) {
        // Empty or null input, and any parse failure, fall back to a fresh CommonSettings with its
        // field defaults.
        if (!TextUtils.isEmpty(value)) {
            try {
                return new Gson().fromJson(value, CommonSettings.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return new CommonSettings();
    }

    @Override
    public String from(CommonSettings value) {
        // Null input, or a failed serialization, yields the literal "{}".
        if (null != value) {
            try {
                return new Gson().toJson(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "{}";
    }
}
