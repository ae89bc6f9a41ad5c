/*
 * Serializes FeSettings to and from JSON strings, using a new Gson for each call. A null object or
 * a failed write gives "{}". Empty or null text, or a parse error, gives a new FeSettings with
 * default fields.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import android.text.TextUtils;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.google.gson.Gson;

public class FeSettingsConverter implements ITypeConverter<FeSettings> {
    @Override
    public String from(FeSettings value) {

        if (value != null) {
            try {
                return new Gson().toJson(value);
            } catch (Exception e) {
                e.printStackTrace();
                return "{}";
            }

        }

        return "{}";
    }

    @Override
    public FeSettings to(String value) {

        if (!TextUtils.isEmpty(value)) {
            try {
                return new Gson().fromJson(value, FeSettings.class);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return new FeSettings();

    }
}
