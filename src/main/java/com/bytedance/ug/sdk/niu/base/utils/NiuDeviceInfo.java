/*
 * Gathers the platform, model, OS release and screen size once in init, for getParams to return.
 */
package com.bytedance.ug.sdk.niu.base.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's description, gathered once at init and sent with the common params.
 */
public class NiuDeviceInfo {

    /**
     * Starts as an empty map, so getParams before init returns an empty map instead of null.
     */
    private static volatile Map<String, String> sParams = Collections.emptyMap();

    public static void init(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("device_platform", "android");
        params.put("device_type", Build.MODEL);
        params.put("os_version", Build.VERSION.RELEASE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Height comes first, for example "2340*1080" on a portrait phone.
        params.put("resolution", metrics.heightPixels + "*" + metrics.widthPixels);
        // The map is filled before the single volatile write, so readers see either the empty map
        // or the complete one.
        sParams = params;
    }

    public static Map<String, String> getParams() {
        return sParams;
    }
}
