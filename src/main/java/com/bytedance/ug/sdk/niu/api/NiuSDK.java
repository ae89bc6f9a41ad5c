/*
 * Exposes the SDK to the host as static methods, each passing its arguments straight to one shared
 * INiuSDKApi instance and returning its result unchanged. The instance is a NiuSDKImpl made once
 * when this class initialises, so every caller, on any thread, reaches the same object and
 * whatever state it keeps. The facade adds no checks, defaults or ordering of its own; what a call
 * made before init does is decided by the implementation alone.
 */
package com.bytedance.ug.sdk.niu.api;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.bytedance.ug.sdk.niu.api.callback.INiuFuQiStatusObserver;
import com.bytedance.ug.sdk.niu.api.callback.INiuSDKStatusObserver;
import com.bytedance.ug.sdk.niu.api.callback.ITaskTimerStatusObserver;
import com.bytedance.ug.sdk.niu.api.config.NiuSDKConfig;
import com.bytedance.ug.sdk.niu.api.model.NiuShareTokenType;
import com.bytedance.ug.sdk.niu.impl.keep.NiuSDKImpl;

import java.nio.ByteBuffer;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static facade of the SDK: each call goes to the one NiuSDKImpl.
 */
public class NiuSDK {

    /**
     * Built at class initialisation, which the JVM runs once under its own lock, so no caller sees
     * it null or sees two instances; being static and final, it cannot be swapped afterwards.
     */
    private static final INiuSDKApi API = new NiuSDKImpl();

    /**
     * Only this two-argument init is exposed; the interface's initWithCallBack variant, which
     * reports start and finish, cannot be reached from here.
     */
    public static void init(Application application, NiuSDKConfig config) {
        API.init(application, config);
    }

    public static void updateSettings(JSONObject settings) {
        API.updateSettings(settings);
    }

    /**
     * Named differently from the interface method isSDKInited, which it calls.
     */
    public static boolean isNiuSDKInited() {
        return API.isSDKInited();
    }

    public static void sendEvent(Object event) {
        API.sendEvent(event);
    }

    public static void addNiuSDKStatusObserver(INiuSDKStatusObserver observer) {
        API.addNiuSDKStatusObserver(observer);
    }

    public static void addFuQiStatusObserver(INiuFuQiStatusObserver observer) {
        API.addFuQiStatusObserver(observer);
    }

    public static void addTaskTimerStatusObserver(ITaskTimerStatusObserver observer) {
        API.addTaskTimerStatusObserver(observer);
    }

    public static Map<String, String> getNiuCommonParams() {
        return API.getNiuCommonParams();
    }

    /**
     * Returns the implementation's rewritten URL for rawUrl; the facade does not parse or check
     * it.
     */
    public static String addCommonParams(String rawUrl) {
        return API.addCommonParams(rawUrl);
    }

    /**
     * The map goes to the implementation as given, with no copy made here.
     */
    public static void putCommonParams(Map<String, String> params) {
        API.putCommonParams(params);
    }

    public static Map<String, String> getNiuSdkQueryString() {
        return API.getNiuSdkQueryString();
    }

    public static Map<String, String> getNiuSDKHeader() {
        return API.getNiuSDKHeader();
    }

    public static boolean isLowDevice() {
        return API.isLowDevice();
    }

    public static float getDevicePerfScore() {
        return API.getDevicePerfScore();
    }

    public static String getDevicePerf() {
        return API.getDevicePerf();
    }

    public static String getTimeTable() {
        return API.getTimeTable();
    }

    public static long getServerTime() {
        return API.getServerTime();
    }

    public static boolean enablePreCreateTaskTab() {
        return API.enablePreCreateTaskTab();
    }

    /**
     * Returns the support-library Fragment type, not the framework one, so the host adds it with a
     * support FragmentManager.
     */
    public static Fragment getStubFragment() {
        return API.getStubFragment();
    }

    public static boolean onBackPressPreloadFragment() {
        return API.onBackPressPreloadFragment();
    }

    public static int getNiuSDKVersionCode() {
        return API.getNiuSDKVersionCode();
    }

    public static String getNiuSDKVersionName() {
        return API.getNiuSDKVersionName();
    }

    public static void onAccountRefresh(boolean isLogin) {
        API.onAccountRefresh(isLogin);
    }

    public static void onTeenModeRefresh(boolean isTeenMode) {
        API.onTeenModeRefresh(isTeenMode);
    }

    public static boolean isUnionLogin() {
        return API.isUnionLogin();
    }

    public static String decodeImageHiddenMark(Bitmap bitmap) {
        return API.decodeImageHiddenMark(bitmap);
    }

    /**
     * Each overload forwards to the interface overload of the same shape, so Java picks the
     * variant by whether width and height are given.
     */
    public static String decodeVideoHiddenMark(ByteBuffer byteBuffer) {
        return API.decodeVideoHiddenMark(byteBuffer);
    }

    public static String decodeVideoHiddenMark(ByteBuffer byteBuffer, int width, int height) {
        return API.decodeVideoHiddenMark(byteBuffer, width, height);
    }

    public static void parseTextToken(String token, NiuShareTokenType type) {
        API.parseTextToken(token, type);
    }

    public static boolean isNiuShareToken(String token, NiuShareTokenType type) {
        return API.isNiuShareToken(token, type);
    }

    public static int getVideoWatermarkStartTime() {
        return API.getVideoWatermarkStartTime();
    }

    public static int getVideoWatermarkEndTime() {
        return API.getVideoWatermarkEndTime();
    }

    public static boolean isNiuSDKSchema(String schema) {
        return API.isNiuSDKSchema(schema);
    }

    public static boolean isNiuBulletSchema(String schema) {
        return API.isNiuBulletSchema(schema);
    }

    /**
     * Takes a uri where the neighbouring checks take a schema, matching the interface's parameter
     * name.
     */
    public static boolean isSelfSchema(String uri) {
        return API.isSelfSchema(uri);
    }

    /**
     * openHostSchema reports a boolean result, while openSchema below reports none.
     */
    public static boolean openHostSchema(Context context, String schema) {
        return API.openHostSchema(context, schema);
    }

    public static void openSchema(Context context, String schema) {
        API.openSchema(context, schema);
    }

    /**
     * The four timer calls share the implementation's timer state; the facade neither orders nor
     * guards them.
     */
    public static void startTimer() {
        API.startTimer();
    }

    public static void stopTimer() {
        API.stopTimer();
    }

    public static void setConsumeDuration(int duration) {
        API.setConsumeDuration(duration);
    }

    public static boolean isTiming() {
        return API.isTiming();
    }

    public static void onFeedShow() {
        API.onFeedShow();
    }

    public static void tryShowDialog(boolean showNow) {
        API.tryShowDialog(showNow);
    }
}
