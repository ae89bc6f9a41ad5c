package com.bytedance.ug.sdk.niu.impl.device;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.base.network.NiuUserSession;
import com.bytedance.ug.sdk.niu.impl.device.score.DeviceScoreManager;

/**
 * Device work the SDK's entry starts: the device score, and the union login a niu_union schema
 * brings.
 */
public class NiuDeviceHelper {

    private static final String TAG = "NiuDeviceHelper";

    private static final NiuDeviceHelper INSTANCE = new NiuDeviceHelper();

    public static NiuDeviceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Scoring runs once a run, however often this is called.
     */
    public void startScoring() {
        DeviceScoreManager.getInstance().startScoring();
    }

    /**
     * The schema is only logged. Any schema passed here turns union login on, whatever it holds.
     */
    public void handleUnionSchema(String schema) {
        NiuLogger.i(TAG, "union login from " + schema);
        NiuUserSession.getInstance().setUnionLogin(true);
    }
}
