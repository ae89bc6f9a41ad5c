package com.bytedance.ug.sdk.niu.api;

/**
 * Static facade of the SDK.
 */
public class NiuSDK {

    private static volatile boolean sInited;

    public static boolean isNiuSDKInited() {
        return sInited;
    }
}
