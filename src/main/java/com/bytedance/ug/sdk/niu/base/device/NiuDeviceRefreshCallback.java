/*
 * Two no-argument outcomes of a device refresh: success or failure.
 */
package com.bytedance.ug.sdk.niu.base.device;

/**
 * Result of DeviceManager.refreshDevice.
 */
public interface NiuDeviceRefreshCallback {
    void onSuccess();

    void onFailed();
}
