package com.bytedance.ug.sdk.niu.api.bullet;

/**
 * The host's services for bullet pages, given in NiuSDKConfig.
 */
public interface INiuBulletDepend {
}
