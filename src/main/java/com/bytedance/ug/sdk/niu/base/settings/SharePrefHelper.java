/*
 * Wraps one private SharedPreferences file as a lazily created singleton. It reads typed values
 * with fixed defaults and writes each value through its own editor, applied asynchronously.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ug.sdk.niu.base.config.AppConfig;

public class SharePrefHelper {
    private static final String DEFAULT_PREFS_FILE = "niu_sdk_config.prefs";
    private SharedPreferences prefs = null;

    /**
     * Runs once, when SingleHolder is first loaded by getInstance(); AppConfig's context must be
     * ready by then, since getSharedPreferences is called on it immediately.
     */
    private SharePrefHelper(String prefsName) {
        prefs = AppConfig.getInstance().getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static SharePrefHelper getInstance() {
        return SingleHolder.sInstance;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public float getFloat(String key) {
        return prefs.getFloat(key, 0f);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after this call already sees the new value.
     */
    public void setBoolean(String key, final boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setFloat(String key, final float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void setString(String key, final String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static class SingleHolder {
        public final static SharePrefHelper sInstance
                = new SharePrefHelper(DEFAULT_PREFS_FILE);
    }

}
