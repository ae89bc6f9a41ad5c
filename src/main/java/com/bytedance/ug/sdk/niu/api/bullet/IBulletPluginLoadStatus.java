package com.bytedance.ug.sdk.niu.api.bullet;

/**
 * Result of loading the host's bullet plugin.
 */
public interface IBulletPluginLoadStatus {
    /**
     * AppConfig.loadBulletPlugin calls these on the main thread.
     */
    void onLoadSuccess();

    void onLoadFailed();
}
