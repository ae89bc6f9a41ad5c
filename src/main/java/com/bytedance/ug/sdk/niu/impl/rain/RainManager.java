package com.bytedance.ug.sdk.niu.impl.rain;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

/**
 * The red-packet rain schedule. Smallest form the SDK entry needs: it is told of account and
 * teen-mode changes.
 */
public class RainManager {

    private static final String TAG = "RainManager";

    private static final RainManager INSTANCE = new RainManager();

    public static RainManager getInstance() {
        return INSTANCE;
    }

    public void onAccountChanged(boolean isLogin) {
        NiuLogger.i(TAG, "account changed, login " + isLogin);
    }

    public void onTeenModeChanged(boolean isTeenMode) {
        NiuLogger.i(TAG, "teen mode " + isTeenMode);
    }
}
