package com.bytedance.ug.sdk.niu.api.bullet;

/**
 * The SDK's connector for bullet pages.
 */
public interface IBulletNiuConnector {
}
