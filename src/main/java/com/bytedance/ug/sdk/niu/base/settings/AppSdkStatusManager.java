/*
 * Process-wide singleton holding three flags: whether the SDK is enabled, whether new-year mode is
 * on, and whether a settings update succeeded. init copies the first two from HostAppConfig, and
 * their setters are private, so init is their only writer. The third flag is set from outside.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppSdkStatusManager {
    private AtomicBoolean mSdkEnable = new AtomicBoolean(false);   //属于host配置，用于表示是否可以启用sdk
    private AtomicBoolean mIsNewYearMode = new AtomicBoolean(false); //是否为元旦模式
    private volatile AtomicBoolean mIsUpdateSettingsSuccess = new AtomicBoolean(false);

    private static final String TAG = "AppSdkSettingsManager";

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that happen once across threads.
     */
    private static class SingleHolder {
        public static final AppSdkStatusManager APP_SDK_STATUS_MANAGER = new AppSdkStatusManager();
    }

    private AppSdkStatusManager() {
    }

    public static AppSdkStatusManager getInstance() {
        return SingleHolder.APP_SDK_STATUS_MANAGER;
    }

    public boolean getNiuSdkEnable(){
        return mSdkEnable.get();
    }

    private void setNiuSdkEnable(boolean enable) {
        mSdkEnable.set(enable);
    }

    private void setIsNewYearMode(boolean isNewYearMode) {
        mIsNewYearMode.set(isNewYearMode);
    }

    public boolean isNewYearMode() {
        return mIsNewYearMode.get();
    }

    /**
     * 读取host的开关和当前模式，SDK已初始化时跳过
     */
    public void init() {
        // Once the SDK is inited this returns at once, so later calls keep the values read
        // earlier.
        if (NiuSDK.isNiuSDKInited()) {
            return;
        }
        setNiuSdkEnable(HostAppConfig.getNiuSdkEnable());
        setIsNewYearMode(HostAppConfig.getIsNewYearMode());
        NiuLogger.log(TAG, mIsNewYearMode.get() ? "当前运行的模式为元旦模式" : "当前运行的模式为春节模式");
    }

    public boolean isUpdateSettingsSuccess() {
        return mIsUpdateSettingsSuccess.get();
    }

    public void setIsUpdateSettingsSuccess(boolean isUpdateSettingsSuccess) {
        mIsUpdateSettingsSuccess.set(isUpdateSettingsSuccess);
    }
}
