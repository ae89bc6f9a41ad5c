package com.bytedance.ug.sdk.niu.base.core;

import com.bytedance.ug.sdk.niu.api.callback.INiuSDKStatusObserver;

/**
 * The SDK status observers registered once the SDK is up.
 */
public class NiuStatusObserverHub {

    /**
     * One hub for the process, created at class load and returned by getInstance.
     */
    private static final NiuStatusObserverHub INSTANCE = new NiuStatusObserverHub();

    public static NiuStatusObserverHub getInstance() {
        return INSTANCE;
    }

    /**
     * INiuSDKStatusObserver declares nothing to be told, so no observer is kept.
     */
    public void addObserver(INiuSDKStatusObserver observer) {
    }
}
