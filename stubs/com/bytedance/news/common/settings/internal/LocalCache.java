// Stand-in for the news settings framework (com.bytedance.news.common.settings): the last fetched settings of each settingsId, kept in SharedPreferences.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalCache {
    private static volatile LocalCache sInstance;
    private final SharedPreferences mPrefs;

    private LocalCache(Context context) {
        mPrefs = context.getSharedPreferences("settings_local_cache", Context.MODE_PRIVATE);
    }

    public static LocalCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocalCache.class) {
                if (sInstance == null) {
                    sInstance = new LocalCache(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public SettingsData getLocalSettingsData(String settingsId) {
        String json = mPrefs.getString(settingsId, null);
        try {
            return json == null ? null : new SettingsData(new JSONObject(json), null);
        } catch (JSONException e) {
            return null;
        }
    }

    public void saveLocalSettingsData(String settingsId, SettingsData data) {
        mPrefs.edit().putString(settingsId, data.getAppSettings().toString()).apply();
    }
}
