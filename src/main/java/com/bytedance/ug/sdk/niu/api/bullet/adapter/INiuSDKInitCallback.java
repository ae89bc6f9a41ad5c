package com.bytedance.ug.sdk.niu.api.bullet.adapter;

import com.bytedance.ug.sdk.niu.api.config.NiuSDKConfig;

/**
 * Told when the SDK's init starts and when it has finished.
 */
public interface INiuSDKInitCallback {
    /**
     * Both receive the config the SDK is initialised with.
     */
    void onInitStart(NiuSDKConfig config);

    void onInitFinish(NiuSDKConfig config);
}
