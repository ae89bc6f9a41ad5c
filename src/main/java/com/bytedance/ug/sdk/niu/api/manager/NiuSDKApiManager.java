package com.bytedance.ug.sdk.niu.api.manager;

/**
 * State of the SDK's API side.
 */
public class NiuSDKApiManager {

    private static final NiuSDKApiManager INSTANCE = new NiuSDKApiManager();

    private volatile boolean mLowDevice;

    public static NiuSDKApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * A low device is not polled for settings.
     */
    public boolean isLowDevice() {
        return mLowDevice;
    }
}
