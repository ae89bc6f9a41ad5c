package com.bytedance.ug.sdk.niu.impl.bullet;

import com.bytedance.ug.sdk.niu.api.bullet.IBulletNiuConnector;

/**
 * The SDK's connector for bullet pages. Smallest form the SDK entry needs.
 */
public class BulletNiuConnector implements IBulletNiuConnector {

    private static final BulletNiuConnector INSTANCE = new BulletNiuConnector();

    public static BulletNiuConnector getInstance() {
        return INSTANCE;
    }
}
