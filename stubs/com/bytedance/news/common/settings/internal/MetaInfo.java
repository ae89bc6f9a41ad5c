// Stand-in for the news settings framework (com.bytedance.news.common.settings): per-storage versions, update tokens and migration marks in SharedPreferences.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.news.common.settings.api.SettingsData;

public class MetaInfo {
    private static volatile MetaInfo sInstance;
    private final SharedPreferences mPrefs;
    private final Context mContext;

    private MetaInfo(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("settings_meta_info", Context.MODE_PRIVATE);
    }

    public static MetaInfo getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MetaInfo.class) {
                if (sInstance == null) {
                    sInstance = new MetaInfo(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public int getSettingsVersion(String key) {
        return mPrefs.getInt("version_" + key, 0);
    }

    public void setSettingsVersion(String key, int version) {
        mPrefs.edit().putInt("version_" + key, version).apply();
    }

    /**
     * True when the local cache holds a payload other than the one the storage was last filled from.
     */
    public boolean needUpdate(String key, String settingsId) {
        SettingsData cached = LocalCache.getInstance(mContext).getLocalSettingsData(settingsId);
        return cached != null && !TextUtils.equals(cached.getToken(), mPrefs.getString("token_" + key, null));
    }

    public void setStorageKeyUpdateToken(String key, String token) {
        mPrefs.edit().putString("token_" + key, token).apply();
    }

    public boolean isOneSpMigrateDone(String key) {
        return mPrefs.getBoolean("migrated_" + key, false);
    }

    public void setOneSpMigrateDone(String key) {
        mPrefs.edit().putBoolean("migrated_" + key, true).apply();
    }
}
