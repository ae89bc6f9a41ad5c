package com.bytedance.ug.sdk.niu.api.callback;

/**
 * Observer of the SDK's status, handed to NiuSDK.addNiuSDKStatusObserver.
 */
public interface INiuSDKStatusObserver {
}
