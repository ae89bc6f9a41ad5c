/*
 * Polls AppConfig's device id on the main thread until it is non-empty, then calls that init
 * call's callback once with it.
 */
package com.bytedance.ug.sdk.niu.impl.keep;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.niu.base.config.AppConfig;

/**
 * Waits for the host's device id: it looks once a second and calls back once it is there.
 */
public class ConfigUpdateManager {

    private static final long CHECK_INTERVAL_MS = 1000;

    private static final ConfigUpdateManager INSTANCE = new ConfigUpdateManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ConfigUpdateManager getInstance() {
        return INSTANCE;
    }

    public void init(final ICallback callback) {
        String did = AppConfig.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(did)) {
            callback.onConfigUpdate(did);
            return;
        }
        // Each miss posts init again one second later. There is no limit, so the loop runs until
        // an id appears, and every init call runs its own loop.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                init(callback);
            }
        }, CHECK_INTERVAL_MS);
    }

    public interface ICallback {
        void onConfigUpdate(String did);
    }
}
