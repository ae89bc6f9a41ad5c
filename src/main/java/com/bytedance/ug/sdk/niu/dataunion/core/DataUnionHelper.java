package com.bytedance.ug.sdk.niu.dataunion.core;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.base.settings.DeviceModel;
import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage;

/**
 * Shares the campaign's data with an app about to be launched, by the strategies the device
 * settings name. This build has no channel to other apps, so it tells which it would use.
 */
public class DataUnionHelper {

    private static final String TAG = "DataUnionHelper";

    public static void prepare() {
        DeviceModel deviceModel = NiuServerStorage.getDeviceModel();
        // With no device model the strategies log as null. Nothing else happens either way.
        NiuLogger.i(TAG, "prepare, strategies= " + (deviceModel == null ? null : deviceModel.getDataunion_strategies()));
    }
}
