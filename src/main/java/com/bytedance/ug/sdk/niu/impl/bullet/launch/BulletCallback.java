package com.bytedance.ug.sdk.niu.impl.bullet.launch;

/**
 * Tells whether BulletLauncher started the app.
 */
public interface BulletCallback {
    /**
     * False when the package name is empty or the app has no launch intent.
     */
    void onResult(boolean success);
}
