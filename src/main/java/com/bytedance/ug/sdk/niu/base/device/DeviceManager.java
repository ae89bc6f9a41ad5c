package com.bytedance.ug.sdk.niu.base.device;

import com.bytedance.ug.sdk.niu.base.settings.NiuLocalStorage;

/**
 * The device's standing with the campaign server.
 */
public class DeviceManager {

    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /**
     * A device the server refused keeps the error code it sent, and is not polled for settings.
     */
    public boolean isRestricted() {
        return NiuLocalStorage.getDeviceErrorCode() != 0;
    }
}
