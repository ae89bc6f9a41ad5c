package com.bytedance.ug.sdk.niu.api.bullet;

import android.app.Application;

/**
 * The SDK's connector for bullet pages: the host may follow their lifecycle with an activity
 * delegate, which each container page registers when it is created.
 */
public interface IBulletNiuConnector {
    Application.ActivityLifecycleCallbacks getActivityDelegate();

    /**
     * A delegate set later reaches only pages created after it.
     */
    void setActivityDelegate(Application.ActivityLifecycleCallbacks activityDelegate);
}
