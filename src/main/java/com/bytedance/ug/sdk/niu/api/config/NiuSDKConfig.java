/*
 * Holds the host's SDK settings: four are fixed at construction and two optional ones are added
 * afterwards by chained setters, as in new NiuSDKConfig(host, id, depend,
 * false).setEventConfig(events).setNiuBulletDepend(bullet).
 */
package com.bytedance.ug.sdk.niu.api.config;

import com.bytedance.ug.sdk.niu.api.bullet.INiuBulletDepend;

/**
 * The host's configuration of the SDK: the campaign API host, the device id, the host depend and
 * the optional event config and bullet depend.
 */
public class NiuSDKConfig {

    private final String mApiHost;

    private final String mDeviceId;

    private final INiuHostDepend mHostDepend;

    private final boolean mDebug;

    /**
     * Left null unless setEventConfig is called; this field and the next are the only mutable
     * state.
     */
    private INiuEventConfig mEventConfig;

    private INiuBulletDepend mNiuBulletDepend;

    public NiuSDKConfig(String apiHost, String deviceId, INiuHostDepend hostDepend, boolean debug) {
        mApiHost = apiHost;
        mDeviceId = deviceId;
        mHostDepend = hostDepend;
        mDebug = debug;
    }

    public String getApiHost() {
        return mApiHost;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public INiuHostDepend getHostDepend() {
        return mHostDepend;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public INiuEventConfig getEventConfig() {
        return mEventConfig;
    }

    /**
     * Returns this so the optional setters chain onto the constructor call.
     */
    public NiuSDKConfig setEventConfig(INiuEventConfig eventConfig) {
        mEventConfig = eventConfig;
        return this;
    }

    public INiuBulletDepend getNiuBulletDepend() {
        return mNiuBulletDepend;
    }

    public NiuSDKConfig setNiuBulletDepend(INiuBulletDepend niuBulletDepend) {
        mNiuBulletDepend = niuBulletDepend;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out the host depend, the event config and the bullet depend, printing only the
        // two strings and the debug flag.
        return "NiuSDKConfig{apiHost=" + mApiHost + ", deviceId=" + mDeviceId + ", debug=" + mDebug + "}";
    }
}
