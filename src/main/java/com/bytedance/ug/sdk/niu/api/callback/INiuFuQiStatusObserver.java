package com.bytedance.ug.sdk.niu.api.callback;

/**
 * Observer of the blessing (fuqi) task status, handed to NiuSDK.addFuQiStatusObserver.
 */
public interface INiuFuQiStatusObserver {
}
