package com.bytedance.ug.sdk.niu.api.manager;

import com.bytedance.ug.sdk.niu.api.bullet.IBulletNiuConnector;
import com.bytedance.ug.sdk.niu.impl.bullet.BulletNiuConnector;
import com.bytedance.ug.sdk.niu.impl.common.LowDeviceChecker;

/**
 * State of the SDK's API side: what callers asked for before init, kept for NiuSDKImpl to replay,
 * and the switch that a schema with niu_block_request=1 turns on for a while.
 */
public class NiuSDKApiManager {

    private static final NiuSDKApiManager INSTANCE = new NiuSDKApiManager();

    /**
     * Held until NiuSDKImpl replays them after init. They are volatile so a write from any thread
     * is seen by the thread that replays it.
     */
    private volatile String mPendingSchema;

    private volatile boolean mPendingFeedShow;

    private volatile boolean mPendingStartTimer;

    private volatile int mPendingTimerDuration;

    private volatile boolean mIsBlockRequest;

    public static NiuSDKApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * A low device is not polled for settings.
     */
    public boolean isLowDevice() {
        // Asks LowDeviceChecker on each call; nothing is cached here.
        return LowDeviceChecker.isLowDevice();
    }

    public String getPendingSchema() {
        return mPendingSchema;
    }

    /**
     * Only one schema is held; a later call replaces an earlier one that was not yet replayed.
     */
    public void setPendingSchema(String schema) {
        mPendingSchema = schema;
    }

    public boolean isPendingFeedShow() {
        return mPendingFeedShow;
    }

    public void setPendingFeedShow(boolean pendingFeedShow) {
        mPendingFeedShow = pendingFeedShow;
    }

    public boolean isPendingStartTimer() {
        return mPendingStartTimer;
    }

    public void setPendingStartTimer(boolean pendingStartTimer) {
        mPendingStartTimer = pendingStartTimer;
    }

    public int getPendingTimerDuration() {
        return mPendingTimerDuration;
    }

    public void setPendingTimerDuration(int duration) {
        mPendingTimerDuration = duration;
    }

    public IBulletNiuConnector getBulletNiuConnector() {
        // Hands out BulletNiuConnector.getInstance(); this class keeps no connector of its own.
        return BulletNiuConnector.getInstance();
    }

    public void setIsBlockRequest(boolean isBlockRequest) {
        mIsBlockRequest = isBlockRequest;
    }

    public boolean isBlockRequest() {
        return mIsBlockRequest;
    }
}
