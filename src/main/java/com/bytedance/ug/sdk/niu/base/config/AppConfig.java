package com.bytedance.ug.sdk.niu.base.config;

import android.app.Application;
import android.content.Context;

/**
 * The host's application and settings, read by the whole SDK. The application is the running one,
 * known before the SDK is initialised, so preferences can be read that early.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * Base URL of the campaign API, such as http://127.0.0.1:8080/; the paths of the API
     * interfaces are resolved against it.
     */
    private volatile String mApiHost;

    private volatile String mDeviceId;

    private volatile boolean mTeenMode;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public Context getContext() {
        return getApplication();
    }

    public String getApiHost() {
        return mApiHost;
    }

    public void setApiHost(String apiHost) {
        mApiHost = apiHost;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public boolean isTeenMode() {
        return mTeenMode;
    }
}
