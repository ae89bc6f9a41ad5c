/*
 * Declares the SDK's whole public contract: setup and settings, observers, common request params
 * and headers, device performance, server time, the task-tab stub fragment, account and teen-mode
 * changes, hidden-mark decoding, share tokens, schemas, the task timer, feed shows and dialogs.
 * NiuSDK forwards its static calls to one implementation of it; initWithCallBack, register,
 * getNormalGeckoClient and getBulletNiuConnector are not forwarded there, so they are reached only
 * through an instance of this interface.
 */
package com.bytedance.ug.sdk.niu.api;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.bytedance.ies.geckoclient.GeckoClient;
import com.bytedance.ug.sdk.niu.api.bullet.IBulletNiuConnector;
import com.bytedance.ug.sdk.niu.api.bullet.adapter.INiuSDKInitCallback;
import com.bytedance.ug.sdk.niu.api.callback.INiuFuQiStatusObserver;
import com.bytedance.ug.sdk.niu.api.callback.INiuSDKStatusObserver;
import com.bytedance.ug.sdk.niu.api.callback.ITaskTimerStatusObserver;
import com.bytedance.ug.sdk.niu.api.config.NiuSDKConfig;
import com.bytedance.ug.sdk.niu.api.model.NiuShareTokenType;

import java.nio.ByteBuffer;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's public surface, implemented by NiuSDKImpl and reached through NiuSDK.
 */
public interface INiuSDKApi {
    void init(Application application, NiuSDKConfig niuSDKConfig);

    /**
     * The callback's onInitStart and onInitFinish both receive a NiuSDKConfig.
     */
    void initWithCallBack(Application application, NiuSDKConfig config, INiuSDKInitCallback iNiuSDKInitCallback);

    void updateSettings(JSONObject settings);

    void register(Application context);

    boolean isSDKInited();

    void sendEvent(Object event);

    /**
     * The three observer types taken here declare no methods of their own.
     */
    void addNiuSDKStatusObserver(INiuSDKStatusObserver iNiuSDKStatusObserver);

    void addFuQiStatusObserver(INiuFuQiStatusObserver iFuQiStatusObserver);

    void addTaskTimerStatusObserver(ITaskTimerStatusObserver iTaskTimerStatusObserver);

    Map<String, String> getNiuCommonParams();

    String addCommonParams(String rawUrl);

    void putCommonParams(Map<String, String> params);

    Map<String, String> getNiuSdkQueryString();

    Map<String, String> getNiuSDKHeader();

    boolean isLowDevice();

    float getDevicePerfScore();

    String getDevicePerf();

    GeckoClient getNormalGeckoClient();

    String getTimeTable();

    long getServerTime();

    boolean enablePreCreateTaskTab();

    Fragment getStubFragment();

    boolean onBackPressPreloadFragment();

    int getNiuSDKVersionCode();

    String getNiuSDKVersionName();

    void onAccountRefresh(boolean isLogin);

    void onTeenModeRefresh(boolean isTeenMode);

    boolean isUnionLogin();

    String decodeImageHiddenMark(Bitmap bitmap);

    String decodeVideoHiddenMark(ByteBuffer byteBuffer);

    String decodeVideoHiddenMark(ByteBuffer byteBuffer, int width, int height);

    void parseTextToken(String token, NiuShareTokenType type);

    boolean isNiuShareToken(String token, NiuShareTokenType type);

    int getVideoWatermarkStartTime();

    int getVideoWatermarkEndTime();

    boolean isNiuSDKSchema(String schema);

    boolean isNiuBulletSchema(String schema);

    boolean isSelfSchema(String uri);

    /**
     * Returns whether the host opened the schema; openSchema below returns nothing.
     */
    boolean openHostSchema(Context context, String schema);

    void openSchema(Context context, String schema);

    /**
     * The connector holds the activity lifecycle delegate that bullet container pages register
     * when they are created.
     */
    IBulletNiuConnector getBulletNiuConnector();

    /**
     * startTimer, stopTimer, setConsumeDuration and isTiming together drive and query the task
     * timer.
     */
    void startTimer();

    void stopTimer();

    void setConsumeDuration(int duration);

    boolean isTiming();

    void onFeedShow();

    void tryShowDialog(boolean showNow);
}
