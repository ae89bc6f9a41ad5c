package com.bytedance.ug.sdk.niu.base.network;

/**
 * Values of the user's session with the campaign server. The settings version it expects is 0
 * while the server has told none.
 */
public class NiuUserSession {

    private static final NiuUserSession INSTANCE = new NiuUserSession();

    private volatile int mSettingsVersion;

    public static NiuUserSession getInstance() {
        return INSTANCE;
    }

    public int getSettingsVersion() {
        return mSettingsVersion;
    }
}
