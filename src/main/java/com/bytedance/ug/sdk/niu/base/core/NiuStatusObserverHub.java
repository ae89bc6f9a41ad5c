package com.bytedance.ug.sdk.niu.base.core;

import com.bytedance.ug.sdk.niu.api.callback.INiuSDKStatusObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK status observers registered once the SDK is up.
 */
public class NiuStatusObserverHub {

    private static final NiuStatusObserverHub INSTANCE = new NiuStatusObserverHub();

    private final List<INiuSDKStatusObserver> mObservers = new CopyOnWriteArrayList<>();

    public static NiuStatusObserverHub getInstance() {
        return INSTANCE;
    }

    public void addObserver(INiuSDKStatusObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }
}
