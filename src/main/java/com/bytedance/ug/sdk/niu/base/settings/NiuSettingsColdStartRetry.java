/*
 * Schedules a single delayed settings refresh after a cold-start settings request fails with one
 * of two error codes. registerColdStartFailEvent builds a Timer and a TimerTask and subscribes a
 * callback on EventBus. A matching NiuSettingFailEvent schedules the task, which runs after the
 * delay, requests settings with SCENE_OTHER_REQ and then tears everything down, so each
 * registration yields at most one retry.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.bytedance.ug.sdk.niu.base.callback.EventBus;
import com.bytedance.ug.sdk.niu.base.callback.NiuCallback;
import com.bytedance.ug.sdk.niu.base.event.NiuSettingFailEvent;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 冷启动时，因为设置接口失败导致没有业务数据，添加重试机制
 */
public class NiuSettingsColdStartRetry {

    private static final String TAG = "NiuSettingsColdStartRet";
    /**
     * Delay in milliseconds, the unit Timer.schedule expects, so 6000 ms.
     */
    private static final int DELAY_TIME = 6 * 1000;

    private Timer mTimer;
    private TimerTask mTimerTask;
    private NiuCallback mCallback = new NiuCallback<NiuSettingFailEvent>() {
        @Override
        public void onCall(NiuSettingFailEvent niuSettingsFailEvent) {
            NiuLogger.log(TAG, "niuSettingsFailEvent, scene is " + niuSettingsFailEvent.scene + ", failCode is " + niuSettingsFailEvent.failCode);
            if (isColdStart(niuSettingsFailEvent.scene) && isNetworkNotAvailable(niuSettingsFailEvent.failCode)) {
                // A second matching event before the run tries to schedule the same TimerTask
                // again, which Timer rejects with an exception that is logged here and dropped.
                try {
                    mTimer.schedule(mTimerTask, DELAY_TIME);
                } catch (Throwable e) {
                    NiuLogger.logError(TAG, "NiuSettingsFailEvent, throwable is " + e);
                }
            }
        }
    };

    // 冷启动场景：1 和 3
    private boolean isColdStart(int scene) {
        return NiuSettingsManager.SCENE_FIRST_REQ == scene || NiuSettingsManager.SCENE_COLD_START_REQ == scene;
    }

    // 判断是否有网络问题导致的冷启动设置接口请求失败
    private boolean isNetworkNotAvailable(int errorCode) {
        return -12 == errorCode || -15 == errorCode;
    }

    public static NiuSettingsColdStartRetry getInstance() {
        return Singleton.sInstance;
    }

    private static class Singleton {
        private static NiuSettingsColdStartRetry sInstance = new NiuSettingsColdStartRetry();
    }

    private NiuSettingsColdStartRetry() {

    }

    /**
     * Must be called before a fail event arrives, since the callback uses the timer and task
     * created here. Each call cancels the earlier call's timer and creates both again.
     */
    public void registerColdStartFailEvent() {
        NiuLogger.log(TAG, "registerColdStartFailEvent called");
        // Clears any earlier registration first, so the old Timer thread stops and the callback is
        // unsubscribed before it is subscribed again.
        destroy();
        mTimer = new Timer("niu_NiuSettingsColdStartRetry");
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                NiuLogger.log(TAG, "no network, updateNiuSettings called");
                // SCENE_OTHER_REQ is not a cold-start scene, so if this retry fails it does not
                // trigger another one.
                NiuSettingsManager.updateNiuSettings(NiuSettingsManager.SCENE_OTHER_REQ);
                destroy();
            }
        };
        EventBus.register(mCallback);
    }

    private void destroy() {
        EventBus.unregister(mCallback);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

}
