package com.bytedance.ug.sdk.niu.base.time;

/**
 * The campaign's clock. No reply of the server carries its time in this code, so it is the
 * device's clock.
 */
public class NiuServerTime {

    private static final NiuServerTime INSTANCE = new NiuServerTime();

    public static NiuServerTime getInstance() {
        return INSTANCE;
    }

    public long getServerTime() {
        // Device time, so it moves whenever the user changes the clock.
        return System.currentTimeMillis();
    }
}
