/*
 * Keeps one process-wide lifecycle-callbacks object that the host sets and readers get through
 * IBulletNiuConnector. It is null until setActivityDelegate runs, and volatile so a delegate set
 * on one thread is seen on others.
 */
package com.bytedance.ug.sdk.niu.impl.bullet;

import android.app.Application;

import com.bytedance.ug.sdk.niu.api.bullet.IBulletNiuConnector;

/**
 * The SDK's connector for bullet pages: it keeps the host's activity delegate.
 */
public class BulletNiuConnector implements IBulletNiuConnector {

    private static final BulletNiuConnector INSTANCE = new BulletNiuConnector();

    private volatile Application.ActivityLifecycleCallbacks mActivityDelegate;

    public static BulletNiuConnector getInstance() {
        return INSTANCE;
    }

    @Override
    public Application.ActivityLifecycleCallbacks getActivityDelegate() {
        return mActivityDelegate;
    }

    @Override
    public void setActivityDelegate(Application.ActivityLifecycleCallbacks activityDelegate) {
        mActivityDelegate = activityDelegate;
    }
}
