/*
 * Persists SDK switches and device facts through SharePrefHelper under fixed keys, with static
 * getters and setters for each. updateSdkConfig is the entry point for a server config object. It
 * reads the sdk_key_NiuSDK block, stores its enable and new-year flags, marks the cache as filled
 * and, when the SDK is switched off, posts NiuSDKUnableEvent on EventBus. The two request-status
 * keys can only be set to true here.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.bytedance.ug.sdk.niu.base.callback.EventBus;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.event.NiuSDKUnableEvent;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

import org.json.JSONObject;

public class HostAppConfig {
    private final static String TAG = "HostAppConfig";

    private static final String KEY_NIU_SDK_ENABLE = "key_niu_sdk_enable";
    private static final String KEY_HAS_CACHE = "key_has_cache";
    private static final String KEY_NEW_YEAR_MODE = "key_new_year_mode";
    private static final String KEY_DEVICE_SCORE = "key_device_score";
    private static final String KEY_DEVICE_PERF = "key_device_perf";
    private static final String KEY_DEVICE_PERF_V2 = "key_device_perf_v2";

    private static final String KEY_NIU_SETTING_REQ_STATUS = "key_niu_setting_req_status";

    public static boolean getCacheStatus() {
        return SharePrefHelper.getInstance().getBoolean(KEY_HAS_CACHE);
    }

    public static void setCacheStatus(boolean hasCache) {
        SharePrefHelper.getInstance().setBoolean(KEY_HAS_CACHE, hasCache);
    }

    /**
     * Until updateSdkConfig has stored a value, this reads as enabled, whereas the other boolean
     * keys are read without an explicit default.
     */
    public static boolean getNiuSdkEnable() {
        // 默认是true！
        return SharePrefHelper.getInstance().getBoolean(KEY_NIU_SDK_ENABLE, true);
    }

    private static void setNiuSdkEnable(boolean enable) {
        SharePrefHelper.getInstance().setBoolean(KEY_NIU_SDK_ENABLE, enable);
    }

    private static void setIsNewYearMode(boolean enable) {
        SharePrefHelper.getInstance().setBoolean(KEY_NEW_YEAR_MODE, enable);
    }

    public static boolean getIsNewYearMode() {
        return SharePrefHelper.getInstance().getBoolean(KEY_NEW_YEAR_MODE);
    }

    public static float getDeviceScore() {
        return SharePrefHelper.getInstance().getFloat(KEY_DEVICE_SCORE);
    }

    public static void setDeviceScore(float deviceScore) {
        SharePrefHelper.getInstance().setFloat(KEY_DEVICE_SCORE, deviceScore);
    }

    public static String getDevicePerf() {
        return SharePrefHelper.getInstance().getString(KEY_DEVICE_PERF);
    }

    public static void setDevicePerf(String devicePerf) {
        SharePrefHelper.getInstance().setString(KEY_DEVICE_PERF, devicePerf);
    }

    public static String getDevicePerfV2() {
        return SharePrefHelper.getInstance().getString(KEY_DEVICE_PERF_V2);
    }

    public static void setDevicePerfV2(String devicePerfV2) {
        SharePrefHelper.getInstance().setString(KEY_DEVICE_PERF_V2, devicePerfV2);
    }

    public static boolean getNiuSettingReqStatus() {
        return SharePrefHelper.getInstance().getBoolean(KEY_NIU_SETTING_REQ_STATUS);
    }

    public static void setNiuSettingReqStatus() {
        SharePrefHelper.getInstance().setBoolean(KEY_NIU_SETTING_REQ_STATUS, true);
    }

    /**
     * Uses a constant declared just below, which is fine because a compile-time static final
     * String is already set when this runs.
     */
    public static boolean hasRequestDeviceInfo() {
        return SharePrefHelper.getInstance().getBoolean(KEY_HAS_REQUEST_DEVICE_INFO);
    }

    private static final String KEY_HAS_REQUEST_DEVICE_INFO = "has_request_device_info";

    public static void onRequestDeviceInfoEnd() {
        SharePrefHelper.getInstance().setBoolean(KEY_HAS_REQUEST_DEVICE_INFO, true);
    }

    /**
     * Synchronized on the class so that two updates cannot interleave their preference writes.
     */
    public static synchronized void updateSdkConfig(JSONObject data) {

        NiuLogger.log(TAG, "HostAppConfig updateSdkConfig is called");

        // Returns before any write when there is no data or AppConfig has no application.
        if (data == null || AppConfig.getInstance().getApplication() == null) {
            return;
        }

        JSONObject niuSdkJo = null;

        // optJSONObject gives null when the value is not an object, which is then treated like a
        // missing block and changes nothing.
        if (data.has("sdk_key_" + "NiuSDK")) {
            niuSdkJo = data.optJSONObject("sdk_key_" + "NiuSDK");
        }

        if (niuSdkJo != null) {
            // optBoolean gives false when the key is missing, so a block without it disables the
            // SDK. org.json also accepts the strings "true" and "false" here.
            boolean niu_sdk_enable = niuSdkJo.optBoolean("niu_sdk_enable");
            setNiuSdkEnable(niu_sdk_enable);

            NiuLogger.log(TAG, "niu_sdk_enable is " + niu_sdk_enable);

            boolean niuSdkIsNewYearMode = niuSdkJo.optBoolean("niu_sdk_is_new_year_mode");
            setIsNewYearMode(niuSdkIsNewYearMode);

            NiuLogger.log(TAG, "niu_sdk_is_new_year_mode " + niuSdkIsNewYearMode);

            // Set only after both flags are stored, so a true cache status means a block was
            // applied.
            setCacheStatus(true);
            NiuLogger.log(TAG, "setCacheStatus true");

            // Posted after the enable flag is saved, so a listener that reads getNiuSdkEnable sees
            // false.
            if (!niu_sdk_enable) {
                EventBus.post(new NiuSDKUnableEvent());
            }
        }

    }

}
