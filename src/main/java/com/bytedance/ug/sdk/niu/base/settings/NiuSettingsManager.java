/*
 * Holds one process-wide settings delegate and decides when it fetches settings from the server.
 * init configures the delegate with NiuSettingsReqImpl as its request service, seeds the version
 * cache from storage, and registers a settings listener and an app lifecycle callback.
 * updateNiuSettings stores the scene in sReqScene, which the request service reads back, and then
 * calls updateSettings(true) on the delegate. Each request ends by calling repeatUpdate, which
 * queues the next poll on a main-looper handler, so polling keeps itself going. Entering the
 * foreground after a missed poll triggers an immediate update. Incoming settings are kept as raw
 * JSON, and an upgrade event is posted when their version rises.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.news.common.settings.IndividualManager;
import com.bytedance.news.common.settings.LazyConfig;
import com.bytedance.news.common.settings.SettingsConfig;
import com.bytedance.news.common.settings.SettingsUpdateListener;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.ug.sdk.niu.api.manager.LifeCycleManager;
import com.bytedance.ug.sdk.niu.api.manager.NiuSDKApiManager;
import com.bytedance.ug.sdk.niu.base.callback.EventBus;
import com.bytedance.ug.sdk.niu.base.device.DeviceManager;
import com.bytedance.ug.sdk.niu.base.event.NiuSettingsUpdateEvent;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class NiuSettingsManager {

    /**
     * Scene codes are stored in sReqScene, sent as the "scene" request parameter and passed to the
     * request monitor.
     */
    public static final int SCENE_OTHER_REQ = 0;

    public static final int SCENE_FIRST_REQ = 1;

    public static final int SCENE_VERSION_LOWER = 2;

    public static final int SCENE_COLD_START_REQ = 3;

    public static final int SCENE_POLL_REQ = 4;

    public static final int SCENE_ENTER_FOREGROUND = 5;

    private static final String TAG = "NiuSettingsManager";

    /**
     * Every obtain, register and update call goes through this delegate, and it must be configured
     * by init before any update runs.
     */
    private static volatile IndividualManager DELEGATE = IndividualManager.obtainManager("niu_settings_2021");

    /**
     * 默认轮询间隔（秒）
     */
    private static final int THREE_MIN = 180;

    /**
     * Server intervals below this many seconds are replaced by THREE_MIN in repeatUpdate, and they
     * turn off the catch-up check in handleEnterForeground.
     */
    private static final int MIN_INTERVAL = 30;

    //previous manager updateSettings time
    private static volatile long sLastUpdateSettingsTime = 0;

    /**
     * Bound to the main looper, so polls are started on the main thread no matter which thread
     * scheduled them.
     */
    private static final Handler HANDLER = new RepeatHandler();

    private static final int UPDATE_SETTINGS = 1;

    /**
     * Stays -1 until the first updateNiuSettings call; it is written before each request so
     * NiuSettingsReqImpl can read the scene.
     */
    public static volatile int sReqScene = -1;

    private static volatile AtomicBoolean hasInit = new AtomicBoolean(false);

    /**
     * Replaced by every non-null settings callback, whatever its version; null until the first one
     * arrives.
     */
    private static volatile JSONObject mNiuServerSettings;

    private static AtomicBoolean mIsNewYearMode = new AtomicBoolean(false);

    /**
     * Highest settings version seen so far, seeded from NiuServerStorage in init and raised only
     * in handleSettingsUpdate.
     */
    private static AtomicInteger localSettingVersionCache = new AtomicInteger(0);

    public static JSONObject getAllNiuServerSettings() {
        return mNiuServerSettings;
    }

    public static NiuLocalNewYearSettings getLocalNewYearSettings() {
        try {
            return obtain(NiuLocalNewYearSettings.class);
        } catch (Throwable t) {
            t.printStackTrace();
            NiuLogger.e(TAG, "getLocalNewYearSettings meet error, " + t);
        }
        return null;
    }

    public static int getLocalSettingVersion() {
        return localSettingVersionCache.get();
    }

    public static NiuLocalSettings getLocalSettings() {
        try {
            return obtain(NiuLocalSettings.class);
        } catch (Throwable t) {
            t.printStackTrace();
            NiuLogger.e(TAG, "getLocalSettings meet error, " + t);
        }
        return null;
    }

    public static int getReqScene() {
        return sReqScene;
    }

    public static NiuNewYearSettings getServerNewYearSettings() {
        try {
            return obtain(NiuNewYearSettings.class);
        } catch (Throwable t) {
            t.printStackTrace();
            NiuLogger.e(TAG, "getServerNewYearSettings meet error, " + t);
        }
        return null;
    }

    public static NiuSettings getServerSettings() {
        try {
            return obtain(NiuSettings.class);
        } catch (Throwable t) {
            t.printStackTrace();
            NiuLogger.e(TAG, "getServerSettings meet error, " + t);
        }
        return null;
    }

    private static void handleEnterForeground() {
        NiuLogger.d(TAG, "handleEnterForeground called");
        // The timestamp is set when a request is issued, and it stays 0 until then. Example: with
        // a 60 s interval and the last request at T, entering the foreground at T+61000 ms gives
        // 61000 > 60000, so an update runs. Intervals under 30 s never trigger this check.
        boolean lostPollOrNeverSuccess = sLastUpdateSettingsTime != 0
                && NiuServerStorage.getSettingsRepeatInterval() >= MIN_INTERVAL
                && System.currentTimeMillis() - sLastUpdateSettingsTime > ((long) NiuServerStorage.getSettingsRepeatInterval() * 1000);
        if (lostPollOrNeverSuccess) {
            NiuLogger.d(TAG, "enter foreground called, lost poll or never success, update settings now");
            NiuSettingsManager.updateNiuSettings(SCENE_ENTER_FOREGROUND);
        }
    }

    private static void handleSettingsUpdate(SettingsData settings) {
        if (settings == null || settings.getAppSettings() == null) {
            return;
        }

        mNiuServerSettings = settings.getAppSettings();

        // optInt gives 0 when "version" is missing, so such payloads never count as an upgrade.
        int settingsVersion = settings.getAppSettings().optInt("version");

        // A strict greater-than means that receiving the same version again does not post a second
        // event.
        if (settingsVersion > localSettingVersionCache.get()) {
            NiuSettingsUpdateEvent event = new NiuSettingsUpdateEvent();
            event.upgrade = true;
            EventBus.post(event);
            localSettingVersionCache.set(settingsVersion);
        }
    }

    private static final LifeCycleManager.AppLifecycleCallback mCallback = new LifeCycleManager.AppLifecycleCallback() {
        @Override
        public void onEnterForeground() {
            handleEnterForeground();
        }

        @Override
        public void onEnterBackground() {
            NiuLogger.d(TAG, "onEnterBackground is called");
        }

        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Synchronized and guarded by hasInit, so repeat calls return early. LazyConfig holds the
     * context and defers building the config until the delegate asks for it.
     */
    public synchronized static void init(Context context) {
        NiuLogger.d(TAG, "init is called");

        if (hasInit.get()) {
            return;
        }
        DELEGATE.init(new LazyConfig() {
            @Override
            public SettingsConfig create() {
                return new SettingsConfig.Builder()
                        .context(context)
                        .requestService(new NiuSettingsReqImpl())
                        .build();
            }
        });

        hasInit.compareAndSet(false, true);

        //读取本地版本号
        localSettingVersionCache.set(NiuServerStorage.getVersion());

        registerListener(new SettingsUpdateListener() {
            @Override
            public void onSettingsUpdate(SettingsData settingsData) {
                handleSettingsUpdate(settingsData);
            }
        }, false);

        NiuLogger.i(TAG, "addLifecycleCallback called");
        LifeCycleManager.getInstance().addLifecycleCallback(mCallback);
    }

    @Deprecated
    @NonNull
    public static <T> T obtain(Class<T> cls) {
        return DELEGATE.obtain(cls);
    }

    public static void registerListener(SettingsUpdateListener settingsUpdateListener, boolean requestImmediately) {
        if (DELEGATE != null) {
            DELEGATE.registerListener(settingsUpdateListener, requestImmediately);
        }
    }

    /**
     * Polling stops here in teen mode, on restricted devices and on low devices, because no next
     * message is queued. Example: a stored interval of 20 becomes 180, giving 180000 ms; an
     * interval of 300 gives 300000 ms.
     */
    public static void repeatUpdate() {
        NiuLogger.d(TAG, "repeatUpdate is called");
        if (!AppConfig.getInstance().isTeenMode()
                && !DeviceManager.getInstance().isRestricted()
                && !NiuSDKApiManager.getInstance().isLowDevice()) {
            // Removing the pending message first keeps at most one poll queued, however often this
            // is called.
            HANDLER.removeMessages(UPDATE_SETTINGS);
            int settingsRepeatInterval = NiuServerStorage.getSettingsRepeatInterval();
            int interval = settingsRepeatInterval < MIN_INTERVAL ? THREE_MIN
                    : settingsRepeatInterval;
            int newInterval = interval * 1000;
            NiuLogger.d(TAG, "repeat update: " + newInterval + " ms");
            HANDLER.sendEmptyMessageDelayed(UPDATE_SETTINGS, newInterval);
        }
    }

    public static void unregisterListener(SettingsUpdateListener settingsUpdateListener) {
        DELEGATE.unregisterListener(settingsUpdateListener);
    }

    /**
     * Returns without requesting in teen mode, below KitKat, or when the device id is empty.
     * Otherwise it initializes lazily and sets the scene before calling the delegate, so the
     * request service sees this scene.
     */
    public synchronized static void updateNiuSettings(int scene) {
        NiuLogger.d(TAG, "updateNiuSettings: scene is " + scene);

        if (AppConfig.getInstance().isTeenMode() || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            NiuLogger.d(TAG, "updateSettings called, return; but os version is lower than 4.4, or is TeenMode ? " + AppConfig.getInstance().isTeenMode());
            return;
        }

        if (TextUtils.isEmpty(AppConfig.getInstance().getDeviceId())) {
            NiuLogger.d(TAG, "deviceId is empty, return");
            return;
        }

        if (!hasInit.get()) {
            init(AppConfig.getInstance().getContext());
        }

        sReqScene = scene;
        DELEGATE.updateSettings(true);

        // Stamped after the update call returns, whether or not it succeeded;
        // handleEnterForeground measures missed polls from this time.
        sLastUpdateSettingsTime = System.currentTimeMillis();
    }

    /**
     * Handles only UPDATE_SETTINGS messages, and turns each one into a poll-scene update, which in
     * turn schedules the next poll.
     */
    private static class RepeatHandler extends Handler {
        RepeatHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_SETTINGS) {
                NiuLogger.d(TAG, "do repeat update");
                updateNiuSettings(SCENE_POLL_REQ);
            }
        }
    }
}
