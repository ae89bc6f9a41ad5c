/*
 * Implements the SDK's public API as one facade that forwards host calls to the settings, device,
 * timer, share-token, dialog and page managers. Initialization has two phases. initWithCallBack
 * runs innerInit at once if settings were already pushed or cached. Otherwise it parks a callback,
 * and the first updateSettings call fires it. Until innerInit sets sdkInit, gated calls return
 * null, false, 0 or an empty string, while observers, a timer start, a consume duration, a schema
 * and a feed show are parked for handlePending to replay. openSchema routes a schema to the host
 * app, a Bullet page, a task tab, a cached wallet view or a LuckyCat web page.
 */
package com.bytedance.ug.sdk.niu.impl.keep;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ies.geckoclient.GeckoClient;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.niu.api.INiuSDKApi;
import com.bytedance.ug.sdk.niu.api.bullet.IBulletNiuConnector;
import com.bytedance.ug.sdk.niu.api.bullet.IBulletPluginLoadStatus;
import com.bytedance.ug.sdk.niu.api.bullet.INiuSDKDepend;
import com.bytedance.ug.sdk.niu.api.bullet.NiuBulletEnv;
import com.bytedance.ug.sdk.niu.api.bullet.adapter.INiuSDKInitCallback;
import com.bytedance.ug.sdk.niu.api.callback.INiuFuQiStatusObserver;
import com.bytedance.ug.sdk.niu.api.callback.INiuSDKStatusObserver;
import com.bytedance.ug.sdk.niu.api.callback.ITaskTimerStatusObserver;
import com.bytedance.ug.sdk.niu.api.config.NiuSDKConfig;
import com.bytedance.ug.sdk.niu.api.manager.LifeCycleManager;
import com.bytedance.ug.sdk.niu.api.manager.NiuSDKApiManager;
import com.bytedance.ug.sdk.niu.api.model.NiuShareTokenType;
import com.bytedance.ug.sdk.niu.base.callback.EventBus;
import com.bytedance.ug.sdk.niu.base.callback.NiuCallback;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.core.NiuStatusObserverHub;
import com.bytedance.ug.sdk.niu.base.device.DeviceManager;
import com.bytedance.ug.sdk.niu.base.device.NiuDeviceRefreshCallback;
import com.bytedance.ug.sdk.niu.base.event.CommonParamsFirstSuccessEvent;
import com.bytedance.ug.sdk.niu.base.monitor.NiuDisableReporter;
import com.bytedance.ug.sdk.niu.base.network.ApiServiceFactory;
import com.bytedance.ug.sdk.niu.base.network.NiuRequestHeaders;
import com.bytedance.ug.sdk.niu.base.network.NiuUserSession;
import com.bytedance.ug.sdk.niu.base.settings.AppSdkStatusManager;
import com.bytedance.ug.sdk.niu.base.settings.HostAppConfig;
import com.bytedance.ug.sdk.niu.base.settings.NiuLocalStorage;
import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage;
import com.bytedance.ug.sdk.niu.base.settings.NiuSettingsColdStartRetry;
import com.bytedance.ug.sdk.niu.base.settings.NiuSettingsManager;
import com.bytedance.ug.sdk.niu.base.settings.ShareSetting;
import com.bytedance.ug.sdk.niu.base.settings.TimeTableSetting;
import com.bytedance.ug.sdk.niu.base.time.NiuServerTime;
import com.bytedance.ug.sdk.niu.base.utils.NiuAnalytics;
import com.bytedance.ug.sdk.niu.base.utils.NiuDeviceInfo;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.base.utils.NiuVersion;
import com.bytedance.ug.sdk.niu.impl.bullet.BulletNiuConnector;
import com.bytedance.ug.sdk.niu.impl.bullet.dialog.NiuBulletDialogManager;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeA;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeB;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeC;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeG;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeF;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeD;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeE;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeH;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeT;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeI;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeJ;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeK;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeL;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeM;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeN;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeO;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeP;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeQ;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeR;
import com.bytedance.ug.sdk.niu.impl.bullet.xbridge.method.NiuBulletBridgeS;
import com.bytedance.ug.sdk.niu.impl.common.LowDeviceChecker;
import com.bytedance.ug.sdk.niu.impl.device.NiuDeviceHelper;
import com.bytedance.ug.sdk.niu.impl.device.score.DeviceScoreManager;
import com.bytedance.ug.sdk.niu.impl.dialog.DialogActivityManager;
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter;
import com.bytedance.ug.sdk.niu.impl.luckycat.ui.CachedMoneyFragment;
import com.bytedance.ug.sdk.niu.impl.luckycat.NiuLuckyCatObserver;
import com.bytedance.ug.sdk.niu.impl.luckycat.NiuLuckyCatPreload;
import com.bytedance.ug.sdk.niu.impl.luckycat.LuckyCatPageHelper;
import com.bytedance.ug.sdk.niu.impl.luckycat.cache.CachedFragmentManager;
import com.bytedance.ug.sdk.niu.impl.luckycat.fragment.LuckyCatFragmentHelper;
import com.bytedance.ug.sdk.niu.impl.luckycat.resource.gecko.NiuGeckoHelper;
import com.bytedance.ug.sdk.niu.impl.preheat.NiuSchemaOpener;
import com.bytedance.ug.sdk.niu.impl.rain.RainManager;
import com.bytedance.ug.sdk.niu.impl.settings.NiuSettingsListener;
import com.bytedance.ug.sdk.niu.impl.share.NiuShareInit;
import com.bytedance.ug.sdk.niu.impl.share.utils.ShareTokenUtils;
import com.bytedance.ug.sdk.niu.impl.task.FeedTaskManager;
import com.bytedance.ug.sdk.niu.impl.task.TaskStatusManager;
import com.bytedance.ug.sdk.niu.impl.task.TaskTimerManager;
import com.bytedance.ug.sdk.niu.impl.task.startup.TaskStarter;
import com.bytedance.ug.sdk.niu.impl.utils.NiuActivityResolver;
import com.bytedance.ug.sdk.niu.impl.utils.SchemaUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class NiuSDKImpl implements INiuSDKApi {
    private static final String TAG = "NiuSDKImpl";

    /**
     * Observers registered before initialization are parked here. This field and the timer one
     * hold them weakly, so an observer the host drops before init is not replayed. Each slot keeps
     * only the latest registration.
     */
    private WeakReference<INiuFuQiStatusObserver> iNiuFuQiStatusObserver;
    private WeakReference<ITaskTimerStatusObserver> iTaskTimerStatusObserver;
    /**
     * Held strongly, unlike the two weak slots, so a status observer registered before init
     * survives until handlePending replays it. A later registration made before init overwrites
     * it.
     */
    private INiuSDKStatusObserver iNiuSDKStatusObserver;

    /**
     * Created on the main looper the first time openSchema has to schedule the end of a request
     * block. The runnable below is created once and reused, so removeCallbacks can cancel an
     * earlier pending reset.
     */
    private Handler mMainHandler;
    private Runnable mResetNetBlockRunnable;
    /**
     * The parked initialization used when initWithCallBack runs before any settings exist.
     * updateSettings fires it, and innerInit clears it after a successful init.
     */
    private volatile IAppSettingsUpdateCallback mAppSettingsUpdateCallback;
    /**
     * Memo for enablePreCreateTaskTab: once the flag below has been computed, it is reused for the
     * lifetime of this object.
     */
    private volatile boolean mIsInitPreloadWindow = false;
    private volatile boolean mEnablePreloadWindow = false;

    /**
     * Set to true only at the end of a successful innerInit. Every init gate in the public methods
     * reads it.
     */
    private volatile AtomicBoolean sdkInit = new AtomicBoolean(false);
    /**
     * Flips to true on the first updateSettings call and is never reset.
     */
    private AtomicBoolean sdkUpdatedSettings = new AtomicBoolean(false);
    /**
     * Latch for onFeedShow: after the first full run, later calls return early.
     */
    private volatile boolean mIsFeedShow;
    /**
     * Latches the first non-empty device id, so the settings request and device scoring in
     * onDeviceIdUpdateInner start only once.
     */
    private volatile AtomicBoolean mIsInitDidData = new AtomicBoolean(false);

    /**
     * Opens a Bullet schema, loading the plugin first if it is not loaded yet. If the plugin is
     * already loaded, the schema opens at once. Otherwise a dialog manager is attached to the
     * activity behind the context while the plugin loads. On success the schema opens only if
     * shouldOpen() allows it. A failed load dismisses the dialog and drops the schema.
     */
    private void checkOpenBulletSchema(final Context context, final String schema) {
        if (AppConfig.getInstance().isBulletPluginLoaded(context)) {
            AppConfig.getInstance().openBulletSchema(context, schema);
            return;
        }

        final NiuBulletDialogManager dialogManager = new NiuBulletDialogManager();
        // Resolution can fail, for example for a non-activity context. The plugin load still goes
        // ahead, just without the dialog attached.
        final Activity activity = NiuActivityResolver.getActivity(context);
        if (activity != null) {
            dialogManager.attach(activity);
        }
        AppConfig.getInstance().loadBulletPlugin(context, new IBulletPluginLoadStatus() {
            @Override
            public void onLoadSuccess() {
                NiuLogger.i(TAG, "bullet plugin load success");
                // Captured before dismiss(). dismiss() runs on both success and failure, so the
                // dialog manager is torn down however the load ends.
                final boolean shouldOpen = dialogManager.shouldOpen();
                dialogManager.dismiss();
                if (shouldOpen) {
                    AppConfig.getInstance().openBulletSchema(context, schema);
                }
            }

            @Override
            public void onLoadFailed() {
                NiuLogger.i(TAG, "bullet plugin load fail");
                dialogManager.dismiss();
            }
        });
    }

    /**
     * Accepts a schema only if it carries a non-empty url query parameter that passes
     * SchemaUtils.isAllowedUrl. When AppConfig says schema checks are skipped, any non-empty url
     * passes. The emptiness checks come first, so a schema ending in ?url= is rejected even with
     * the skip turned on.
     */
    private boolean checkSchemaSafe(Uri targetUri) {
        if (targetUri == null) {
            return false;
        }
        String targetUrl = targetUri.getQueryParameter("url");
        if (targetUrl == null) {
            return false;
        }
        if (TextUtils.isEmpty(targetUrl)) {
            return false;
        }

        if (AppConfig.getInstance().isSchemaCheckSkipped()) {
            return true;
        }

        return SchemaUtils.isAllowedUrl(targetUrl);
    }

    private String getEnterFromSchema(String schema) {
        if (TextUtils.isEmpty(schema)) {
            return "";
        }
        Uri uri = Uri.parse(schema);
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            String targetUrl = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(targetUrl)) {
                return "";
            }
            // getQueryParameter has already decoded once. The extra Uri.decode means a url that
            // arrived double-encoded is still parsed as a plain URL.
            uri = Uri.parse(Uri.decode(targetUrl));
        }

        // Reached both by a schema that was http(s) to begin with and by the unwrapped inner URL.
        // An inner URL that is not a web URL falls through to the empty result.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            String from = uri.getQueryParameter("enter_from");
            if (TextUtils.isEmpty(from)) {
                from = uri.getQueryParameter("from");
            }
            if (!TextUtils.isEmpty(from)) {
                return Uri.decode(from);
            }
        }
        return "";
    }

    /**
     * Same as initWithCallBack without a callback, so no start or finish notifications are sent.
     */
    @Override
    public void init(Application application, NiuSDKConfig niuSDKConfig) {
        initWithCallBack(application, niuSDKConfig, null);
    }
    
    /**
     * Runs innerInit now if updateSettings has already run or HostAppConfig reports cached
     * settings. Otherwise it parks a callback for updateSettings to fire. Calls after a successful
     * init return early. Before that, every call reaches onInitStart, so repeated calls can
     * produce several onInitStart notifications for a single onInitFinish.
     */
    @Override
    public void initWithCallBack(final Application application, final NiuSDKConfig config,
            final INiuSDKInitCallback iNiuSDKInitCallback) {
        // Debug configs lower the log level before anything else, so even the early-return
        // messages below use it.
        if (config != null && config.isDebug()) {
            NiuLogger.setLogLevel(Log.VERBOSE);
        }
        // Below API 19 the SDK is never initialized, and every gated method keeps returning its
        // fallback value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            NiuLogger.d(TAG, "initWithCallBack called, but os version is lower than 4.4, return " );
            return;
        }
        
        NiuLogger.d(TAG, "init() called with: application = [" + application
                + "]" + ", config = [" + config + "]");
        
        
        if (sdkInit.get()) {
            NiuLogger.d(TAG, "SDK已经初始化过了，此次初始化操作忽略，return");
            return;
        }
    
        // Reporting is set up on every call that passes the init check, even when the rest of init
        // is deferred until settings arrive.
        if (config != null && config.getEventConfig() != null) {
            DialogReporter.init(application, config.getEventConfig());
        }
        
        if (iNiuSDKInitCallback != null) {
            iNiuSDKInitCallback.onInitStart(config);
        }
        
        if (sdkUpdatedSettings.get() || HostAppConfig.getCacheStatus()) {
            NiuLogger.d(TAG, "sdkUpdatedSettings.get() == true  "
                    + "or niu-sdk already has cache, inner init directly");
            innerInit(application, config, iNiuSDKInitCallback);
            return;
        }
        
        NiuLogger.d(TAG, "sdkUpdatedSettings.get() == false, mAppSettingsUpdateCallback is null? "
                + (mAppSettingsUpdateCallback == null));
        // Only the first deferred call stores its application, config and callback. A later call
        // made while one is parked keeps the earlier arguments. Its own callback gets onInitStart,
        // but onInitFinish only if the check below runs innerInit with it.
        if (mAppSettingsUpdateCallback == null && !sdkInit.get()) {
            mAppSettingsUpdateCallback = new IAppSettingsUpdateCallback() {
                @Override
                public void onAppSettingsUpdate() {
                    innerInit(application, config, iNiuSDKInitCallback);
                    NiuLogger.d(TAG, "SDK init 正常执行完毕");
                }
            };
        }
        // Settings that came between the check above and the store found no callback to fire.
        if (sdkUpdatedSettings.get()) {
            innerInit(application, config, iNiuSDKInitCallback);
        }
    }
    
    /**
     * Marks settings as received, hands the JSON to HostAppConfig, then runs any parked init on
     * the calling thread.
     */
    @Override
    public void updateSettings(JSONObject settings) {
        NiuLogger.d(TAG, "updateSettings is called");
        sdkUpdatedSettings.compareAndSet(false, true);
        HostAppConfig.updateSdkConfig(settings);
        // Copied into a local because innerInit, possibly on another thread, nulls the volatile
        // field. The local copy cannot turn null between the check and the call.
        final IAppSettingsUpdateCallback callback = mAppSettingsUpdateCallback;
        if (callback != null) {
            NiuLogger.d(TAG, "updateSettings, callback.onUpdate is called");
            callback.onAppSettingsUpdate();
        }
    }
    
    /**
     * Synchronized and guarded by sdkInit, so repeated or concurrent triggers from
     * initWithCallBack, updateSettings and the parked callback set up the SDK only once. If
     * AppSdkStatusManager reports the SDK disabled, nothing happens. sdkInit stays false,
     * onInitFinish is not called and any parked callback is kept, so a later updateSettings tries
     * again.
     */
    private synchronized void innerInit(final Application application, NiuSDKConfig config,
            INiuSDKInitCallback iNiuSDKInitCallback) {
        
        NiuLogger.d(TAG, "innerInit() called with: application = [" + application + "]" + ", config = [" + config
                + "], iNiuSDKInitCallback = [" + iNiuSDKInitCallback + "]");
        // Runs on every entry, before the enable check that reads from it.
        AppSdkStatusManager.getInstance().init();
        
        if (AppSdkStatusManager.getInstance().getNiuSdkEnable() && !sdkInit.get()) {
            // AppConfig must be initialized first, because the settings manager, device info and
            // device id calls below take their context and ids from it.
            AppConfig.getInstance().init(application, config);
            ApiServiceFactory.init();
            
            NiuSettingsManager.init(AppConfig.getInstance().getContext());
            AppConfig.getInstance().postDeviceInit(new Runnable() {
                @Override
                public void run() {
                    NiuLogger.d(TAG, "innerInit();  DeviceInfoUtil.init;");
                    NiuDeviceInfo.init(AppConfig.getInstance().getContext());
                }
            });
            
            // Sent after AppConfig.init, so the empty-id flags reflect the configured host values.
            reportInitEvent();
            String did = AppConfig.getInstance().getDeviceId();
            // With no device id yet, the settings request waits for ConfigUpdateManager to deliver
            // one. onDeviceIdUpdateInner ignores empty ids and repeat calls, so the request starts
            // once whichever path delivers the id.
            if (TextUtils.isEmpty(did)) {
                NiuLogger.d(TAG, "onConfigUpdate from ConfigUpdateManager");
                ConfigUpdateManager.getInstance().init(new ConfigUpdateManager.ICallback() {
                    @Override
                    public void onConfigUpdate(String did) {
                        onDeviceIdUpdateInner(did);
                    }
                });
            } else {
                NiuLogger.d(TAG, "onConfigUpdate from self");
                onDeviceIdUpdateInner(did);
            }
            NiuServerTime.getInstance();
            
            initBulletDepend(config);
            initSDKDepend();
            
            // Handler for the first successful common-params event. It preheats schema opening,
            // marks the app source ready for feed tasks, and replays a parked schema or feed show.
            // The schema is cleared before openSchema so it is not opened twice. If the event
            // arrives before sdkInit is set, openSchema and onFeedShow simply park their work
            // again for handlePending.
            EventBus.register(new NiuCallback<CommonParamsFirstSuccessEvent>() {
                @Override
                public void onCall(CommonParamsFirstSuccessEvent event) {
                    NiuLogger.d(TAG, "onCall() CommonParamsFirstSuccessEvent");
                    NiuSchemaOpener.preheat();
                    FeedTaskManager.getInstance().onSourceReady("app");
                    
                    String schema = NiuSDKApiManager.getInstance().getPendingSchema();
                    if (!TextUtils.isEmpty(schema)) {
                        NiuSDKApiManager.getInstance().setPendingSchema("");
                        openSchema(AppConfig.getInstance().getContext(), schema);
                    }
                    if (NiuSDKApiManager.getInstance().isPendingFeedShow()) {
                        NiuLogger.d(TAG, "CommonParamsFirstSuccessEvent() isPendingFeedShow()");
                        onFeedShow();
                    }
                }
            });
            DeviceManager.getInstance().init(application);
            NiuShareInit.getInstance().init(application);
            TaskTimerManager.getInstance().init();
            TaskStatusManager.getInstance().init();
            
            NiuSettingsManager.registerListener(
                    new NiuSettingsListener(), true
            );
    
            RainManager.getInstance();
            
            NiuDeviceHelper.getInstance();
    
    
            // The same observer serves as LuckyCat's config and, once sdkInit is set, as an SDK
            // status observer added further down.
            NiuLuckyCatObserver niuLuckyCatObserver = new NiuLuckyCatObserver();
            LuckyCatSDK.setLuckyCatNiuConfig(niuLuckyCatObserver);
            NiuGeckoHelper.init();
            
            NiuLogger.d(TAG, "SDK init 正常执行完毕");
            // Set only after every component above is running, and before handlePending. The add
            // methods and openSchema that handlePending calls would otherwise park their work
            // again instead of running it.
            sdkInit.set(true);
            // Clearing the parked callback releases the application and config it captured. Later
            // updateSettings calls only store settings.
            mAppSettingsUpdateCallback = null;
            
            handlePending();
            if (iNiuSDKInitCallback != null) {
                iNiuSDKInitCallback.onInitFinish(config);
            }
            
            // Added after sdkInit is true, so it goes straight to the observer hub instead of the
            // pending slot, which handlePending has already drained.
            addNiuSDKStatusObserver(niuLuckyCatObserver);
            TaskStarter.start();
            NiuLogger.d(TAG, "api_version_code is " + NiuVersion.getApiVersionCode());
            NiuLogger.d(TAG, "sdk_version_code is " + NiuVersion.getSdkVersionCode());
        }
    }
    
    /**
     * Supplies the bridge method classes that the Bullet environment gets from this dependency. A
     * bridge class missing from this list is not exposed through it. Each call builds a fresh list
     * of the twenty classes, so a caller can modify what it receives without affecting later
     * calls.
     */
    private void initSDKDepend() {
        NiuBulletEnv.INSTANCE.setSdkDepend(new INiuSDKDepend() {
            @Override
            @NotNull
            public List<Class<? extends XBridgeMethod>> getNiuBridgeMethodClasses() {
                List<Class<? extends XBridgeMethod>> list = new ArrayList<>();
                list.add(NiuBulletBridgeG.class);
                list.add(NiuBulletBridgeF.class);
                list.add(NiuBulletBridgeD.class);
                list.add(NiuBulletBridgeK.class);
                list.add(NiuBulletBridgeJ.class);
                list.add(NiuBulletBridgeH.class);
                list.add(NiuBulletBridgeS.class);
                list.add(NiuBulletBridgeM.class);
                list.add(NiuBulletBridgeQ.class);
                list.add(NiuBulletBridgeR.class);
                list.add(NiuBulletBridgeN.class);
                list.add(NiuBulletBridgeL.class);
                list.add(NiuBulletBridgeI.class);
                list.add(NiuBulletBridgeC.class);
                list.add(NiuBulletBridgeP.class);
                list.add(NiuBulletBridgeT.class);
                list.add(NiuBulletBridgeO.class);
                list.add(NiuBulletBridgeE.class);
                list.add(NiuBulletBridgeA.class);
                list.add(NiuBulletBridgeB.class);

                return list;
            }
        });
    }
    
    /**
     * Installs the host's Bullet dependency only when the config supplies one. Otherwise
     * NiuBulletEnv keeps whatever depend it already had.
     */
    private void initBulletDepend(NiuSDKConfig config) {
        if (config == null || config.getNiuBulletDepend() == null) {
            return;
        }
        NiuLogger.d(TAG, "initBulletDepend() called with: config = [" + config + "]");
        
        NiuBulletEnv.INSTANCE.setDepend(config.getNiuBulletDepend());
    }

    /**
     * Starts the first settings request and device scoring on the first non-empty device id, once
     * per instance. An empty id returns before the latch is set, so a later real id still
     * proceeds. The scene comes from HostAppConfig.getNiuSettingReqStatus(): true selects
     * SCENE_COLD_START_REQ, false selects SCENE_FIRST_REQ.
     */
    private synchronized void onDeviceIdUpdateInner(final String did) {
        NiuLogger.d(TAG, "onDeviceIdUpdateInner() called with: did = [" + did + "]");
        if (mIsInitDidData.get()) {
            NiuLogger.d(TAG, "onDeviceIdUpdateInner() called, misInitDidData is true, return");
            return;
        }
        if (TextUtils.isEmpty(did)) {
            NiuLogger.d(TAG, "onDeviceIdUpdateInner() called, did is empty, return");
            return;
        }
    
        // Latched before the requests start, so any later callback with an id returns at the check
        // above.
        mIsInitDidData.set(true);
    
        NiuSettingsColdStartRetry.getInstance().registerColdStartFailEvent();
    
        if (HostAppConfig.getNiuSettingReqStatus()) {
            NiuSettingsManager.updateNiuSettings(NiuSettingsManager.SCENE_COLD_START_REQ);
        } else {
            NiuSettingsManager.updateNiuSettings(NiuSettingsManager.SCENE_FIRST_REQ);
        }
    
        DeviceScoreManager.getInstance().startScoring();
    }

    /**
     * Replays, in order, what the host asked for before init: parked observers, a pending timer
     * start, a pending consume duration, a pending schema, then a pending feed show. It runs right
     * after sdkInit is set, so each call takes the live path. Observers are attached before the
     * timer starts. The stored observer fields are re-registered but not cleared.
     */
    private void handlePending() {
        NiuLogger.d(TAG, "handlePending() called");
        
        if (iNiuFuQiStatusObserver != null && iNiuFuQiStatusObserver.get() != null) {
            addFuQiStatusObserver(iNiuFuQiStatusObserver.get());
        }
        if (iNiuSDKStatusObserver != null) {
            addNiuSDKStatusObserver(iNiuSDKStatusObserver);
        }
        if (iTaskTimerStatusObserver != null && iTaskTimerStatusObserver.get() != null) {
            addTaskTimerStatusObserver(iTaskTimerStatusObserver.get());
        }
        
        if (NiuSDKApiManager.getInstance().isPendingStartTimer()) {
            NiuSDKApiManager.getInstance().setPendingStartTimer(false);
            startTimer();
        }
        
        // Only a positive duration is replayed. The pending value is reset to 0, so 0 means
        // nothing is pending.
        int pendingTimerDuration = NiuSDKApiManager.getInstance().getPendingTimerDuration();
        if (pendingTimerDuration > 0) {
            NiuSDKApiManager.getInstance().setPendingTimerDuration(0);
            setConsumeDuration(pendingTimerDuration);
        }
        
        String schema = NiuSDKApiManager.getInstance().getPendingSchema();
        if (!TextUtils.isEmpty(schema)) {
            NiuLogger.d(TAG, "handlePending() openSchema()");
            // Cleared before opening, so the common-params event handler in innerInit does not
            // open the same schema again.
            NiuSDKApiManager.getInstance().setPendingSchema("");
            openSchema(AppConfig.getInstance().getContext(), schema);
        }
        if (NiuSDKApiManager.getInstance().isPendingFeedShow()) {
            NiuLogger.d(TAG, "handlePending() isPendingFeedShow()");
            onFeedShow();
        }
    }
    
    @Override
    public void register(Application context) {
    
    }
    
    /**
     * Posts on the same EventBus that innerInit subscribes to, regardless of init state.
     */
    @Override
    public void sendEvent(Object event) {
        EventBus.post(event);
    }
    
    /**
     * Registers with the observer hub once the SDK is initialized and enabled. Otherwise the
     * observer waits in the single pending field for handlePending. A second call before init
     * replaces the first, so only the last observer is replayed.
     */
    @Override
    public void addNiuSDKStatusObserver(INiuSDKStatusObserver iNiuSDKStatusObserver) {
    
        if (sdkInit.get() && AppSdkStatusManager.getInstance().getNiuSdkEnable()) {

            NiuStatusObserverHub.getInstance().addObserver(iNiuSDKStatusObserver);
        } else {

            NiuLogger.i(TAG, "addNiuSDKStatusObserver is called, but sdk hadn't init");
            this.iNiuSDKStatusObserver = iNiuSDKStatusObserver;
        }
    }
    
    /**
     * Once ready, the observer is attached to both the timer manager and the status manager.
     * Before init it is parked only as a weak reference, so if the host stops referencing it in
     * the meantime it is not replayed.
     */
    @Override
    public void addFuQiStatusObserver(INiuFuQiStatusObserver iFuQiStatusObserver) {
        if (sdkInit.get() && AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            TaskTimerManager.getInstance().addObserver(iFuQiStatusObserver);
            TaskStatusManager.getInstance().addObserver(iFuQiStatusObserver);
        } else {
            this.iNiuFuQiStatusObserver = new WeakReference<>(iFuQiStatusObserver);
        }
    }
    
    /**
     * Uses the same two-manager registration as addFuQiStatusObserver, with a weak pending slot of
     * its own.
     */
    @Override
    public void addTaskTimerStatusObserver(ITaskTimerStatusObserver iTaskTimerStatusObserver) {
    
        if (sdkInit.get() && AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            TaskTimerManager.getInstance().addObserver(iTaskTimerStatusObserver);
            TaskStatusManager.getInstance().addObserver(iTaskTimerStatusObserver);
        } else {

            this.iTaskTimerStatusObserver = new WeakReference<>(iTaskTimerStatusObserver);
            NiuLogger.d(TAG, "addTaskTimerStatusObserver is called, but sdk hadn't init");
        }
    }
    
    /**
     * Returns null, not an empty map, before init or when the SDK is disabled, so callers must
     * handle null.
     */
    @Override
    public Map<String, String> getNiuCommonParams() {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "decodeHiddenMark is called, but sdk hadn't init");
            return null;
        }
    
        return DeviceManager.getInstance().getCommonParams();
    }
    
    /**
     * Returns false before init, so an uninitialized SDK never reports the device as low-end.
     */
    @Override
    public boolean isLowDevice() {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "decodeHiddenMark is called, but sdk hadn't init");
            return false;
        }
    
        return LowDeviceChecker.isLowDevice();
    }
    
    /**
     * Returns 0 before init. After init it returns the score held by HostAppConfig.
     */
    @Override
    public float getDevicePerfScore() {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "decodeHiddenMark is called, but sdk hadn't init");
            return 0f;
        }
        return HostAppConfig.getDeviceScore();
    }
    
    /**
     * Returns null, not the raw URL, when the SDK is not ready. A caller that wants the URL
     * unchanged must fall back itself.
     */
    @Override
    public String addCommonParams(String rawUrl) {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "decodeHiddenMark is called, but sdk hadn't init");
            return null;
        }
    
        return DeviceManager.getInstance().appendCommonParams(rawUrl);
    }
    
    /**
     * Parameters passed before init are dropped, not parked.
     */
    @Override
    public void putCommonParams(Map<String, String> params) {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "decodeHiddenMark is called, but sdk hadn't init");
            return;
        }
        DeviceManager.getInstance().putCommonParams(params);
    }
    
    /**
     * Returns an empty string before init, otherwise the text that DeviceScoreManager produces.
     */
    @Override
    public String getDevicePerf() {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "decodeHiddenMark is called, but sdk hadn't init");
            return "";
        }
    
        return DeviceScoreManager.getInstance().getDevicePerfInfo();
    }
    
    /**
     * Returns null until init has set up NiuGeckoHelper.
     */
    @Override
    public GeckoClient getNormalGeckoClient() {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "decodeHiddenMark is called, but sdk hadn't init");
            return null;
        }
        return NiuGeckoHelper.getGeckoClient();
    }
    
    /**
     * Serializes the stored time-table setting with Gson. A missing setting and a serialization
     * error both give an empty string, so an empty result cannot tell the two apart.
     */
    @Override
    public String getTimeTable() {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "getTimeTable is called, but sdk hadn't init");
            return "";
        }
        TimeTableSetting setting = NiuServerStorage.getTimeTableSetting();
        if (setting != null) {
            try {
                return new Gson().toJson(setting);
            } catch (Throwable e) {
                NiuLogger.i(TAG, e.getMessage());
            }
        }
        return "";
    }
    
    /**
     * Not gated on sdkInit. It first requires common settings from NiuServerStorage and an
     * activated state, and those two checks run on every call. The preload-window flag is computed
     * on the first call that passes them and then reused, so later changes to
     * NiuLuckyCatPreload.isPreloadWindowEnabled() are not seen by this object.
     */
    @Override
    public boolean enablePreCreateTaskTab() {
        if (NiuServerStorage.getCommonSettings() == null) {
            NiuLogger.i(TAG, "common settings is null");
            return false;
        }
        
        if (!NiuLuckyCatPreload.isNiuActivated()) {
            NiuLogger.i(TAG, "niu activate false");
            return false;
        }
        
        if (mIsInitPreloadWindow) {
            NiuLogger.i(TAG, "has init mEnablePreloadWindow" + mEnablePreloadWindow);
        } else {
            mEnablePreloadWindow = NiuLuckyCatPreload.isPreloadWindowEnabled();
            mIsInitPreloadWindow = true;
            NiuLogger.i(TAG, "init mEnablePreloadWindow" + mEnablePreloadWindow);
        }
        return mEnablePreloadWindow;
    }

    /**
     * Each call builds a new wallet fragment pointed at the keep-live URL and pushes it onto
     * CachedFragmentManager, which onBackPressPreloadFragment pops. preload_webview comes from
     * enablePreCreateTaskTab, so it is false until common settings exist and activation holds.
     */
    @Override
    public Fragment getStubFragment() {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "onBackPressPreloadFragment is called, but sdk hadn't init");
            return null;
        }
        // The page shows the wallet page, preloaded when the host is to pre-create its task tab.
        CachedMoneyFragment fragment = new CachedMoneyFragment();
        Bundle arguments = new Bundle();
        arguments.putString("bundle_url", LuckyCatFragmentHelper.getKeepLiveUrl());
        arguments.putBoolean("preload_webview", enablePreCreateTaskTab());
        fragment.setArguments(arguments);
        CachedFragmentManager.getInstance().pushCachedFragment(fragment);
        return fragment;
    }

    @Override
    public int getNiuSDKVersionCode() {
        return NiuVersion.getSdkVersionCode();
    }

    @Override
    public String getNiuSDKVersionName() {
        return NiuVersion.getVersionName();
    }

    /**
     * Returns true when the back press is consumed. A cached fragment, if there is one, is popped
     * first; otherwise LuckyCatFragmentHelper.handleBackPress() decides.
     */
    @Override
    public boolean onBackPressPreloadFragment() {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "onBackPressPreloadFragment is called, but sdk hadn't init");
            return false;
        }
        if (CachedFragmentManager.getInstance().hasCachedFragment()) {
            // 优先消费掉缓存的Fragment
            CachedFragmentManager.getInstance().popCachedFragment();
            return true;
        }
        return LuckyCatFragmentHelper.handleBackPress();
    }
    
    /**
     * Both this map and the one from getNiuSDKHeader come from NiuRequestHeaders. Both are null
     * before init.
     */
    @Override
    public Map<String, String> getNiuSdkQueryString() {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "decodeHiddenMark is called, but sdk hadn't init");
            return null;
        }
        return NiuRequestHeaders.getQueryParams();
    }
    
    @Override
    public Map<String, String> getNiuSDKHeader() {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "decodeHiddenMark is called, but sdk hadn't init");
            return null;
        }
        return NiuRequestHeaders.getHeaders();
    }
    
    /**
     * Returns 0 before init or when the SDK is disabled, without logging.
     */
    @Override
    public long getServerTime() {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            return 0;
        }
        return NiuServerTime.getInstance().getServerTime();
    }
    
    /**
     * Acts only when the current user id differs from the last one stored in NiuLocalStorage. A
     * null id is stored and compared as an empty string, so a repeated logout does nothing. The
     * stored id is updated before the device refresh, so a second call for the same user does not
     * retry a failed refresh.
     */
    @Override
    public void onAccountRefresh(final boolean isLogin) {
        NiuLogger.d(TAG, "onAccountRefresh is called, isLogin is " + isLogin);

        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "onAccountRefresh is called, but sdk hadn't init");
            return;
        }
            
        String curUserId = AppConfig.getInstance().getUserId();
        NiuLogger.d(TAG, "onAccountRefresh() curUserId = " + curUserId
                + "; NiuLocalStorage.getLastUserId() = " + NiuLocalStorage.getLastUserId());
        if (curUserId == null) {
            curUserId = "";
        }
        if (!NiuLocalStorage.getLastUserId().equals(curUserId)) {
            NiuLocalStorage.setLastUserId(curUserId);

            // Snapshot taken before the refresh, so the callback can compare the session values
            // from before and after it.
            final String actHash = NiuUserSession.getInstance().getActHash();
            final String niuBase = NiuUserSession.getInstance().getNiuBase();
            DeviceManager.getInstance().refreshDevice(isLogin, new NiuDeviceRefreshCallback() {
                @Override
                public void onSuccess() {
                    // isChanged is false only when both old values were non-empty and equal the
                    // values after the refresh. For example, an empty actHash before the refresh
                    // always counts as a change and triggers a settings request.
                    boolean isChanged = !(!TextUtils.isEmpty(actHash) && actHash.equals(
                            NiuUserSession.getInstance().getActHash())
                            && !TextUtils.isEmpty(niuBase) && niuBase.equals(
                            NiuUserSession.getInstance().getNiuBase()));

                    if (isChanged) {
                        NiuLogger.d(TAG, "onAccountRefresh() isChange; updateNiuSettings()");
                        NiuSettingsManager.updateNiuSettings(NiuSettingsManager.SCENE_OTHER_REQ);
                    }
                    NiuLogger.e(TAG, "onAccountRefresh() onAccountRefresh onSuccess() isChange = " + isChanged);
                }

                @Override
                public void onFailed() {
                    NiuLogger.e(TAG, "onAccountRefresh() onAccountRefresh onFailed()");
                    // A failed refresh still requests settings, as if the session had changed.
                    NiuSettingsManager.updateNiuSettings(NiuSettingsManager.SCENE_OTHER_REQ);
                }
            });
            // RainManager is told about the account change at once, without waiting for the device
            // refresh.
            RainManager.getInstance().onAccountChanged(isLogin);
        }
    }

    /**
     * Not gated on init: RainManager is notified and settings are requested even before sdkInit is
     * set.
     */
    @Override
    public void onTeenModeRefresh(boolean isTeenMode) {
        NiuLogger.d(TAG, "onTeenModeRefresh is called, isTeenMode is " + isTeenMode);

        RainManager.getInstance().onTeenModeChanged(isTeenMode);
        NiuSettingsManager.updateNiuSettings(NiuSettingsManager.SCENE_OTHER_REQ);
    }

    /**
     * Returns null before init; otherwise the result comes from ShareTokenUtils.decodeImage.
     */
    @Override
    public String decodeImageHiddenMark(Bitmap bitmap) {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.i(TAG, "decodeImageHiddenMark is called, but sdk hadn't init");
            return null;
        }
        return ShareTokenUtils.decodeImage(bitmap);
    }
    
    /**
     * Uses a fixed 540 by 960 frame size. The overload below takes explicit dimensions.
     */
    @Override
    public String decodeVideoHiddenMark(ByteBuffer byteBuffer) {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "decodeVideoHiddenMark is called, but sdk hadn't init");
            return null;
        }
        return ShareTokenUtils.decodeVideo(byteBuffer, 540, 960);
    }
    
    /**
     * Tokens passed before init are dropped, not parked.
     */
    @Override
    public void parseTextToken(String token, NiuShareTokenType type) {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "parseTextToken is called, but sdk hadn't init");
            return;
        }
        ShareTokenUtils.parseToken(token, type);
    }
    
    @Override
    public String decodeVideoHiddenMark(ByteBuffer byteBuffer, int width, int height) {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "decodeVideoHiddenMark is called, but sdk hadn't init");
            return null;
        }
    
        return ShareTokenUtils.decodeVideo(byteBuffer, width, height);
    }
    
    @Override
    public boolean isNiuSDKSchema(String schema) {
        try {
            Uri uri = Uri.parse(schema);
            if ("niu2021".equals(uri.getHost())) {
                return true;
            } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                return NiuRequestHeaders.isNiuUrl(schema);
            } else {
                return false;
            }
        } catch (Throwable e) {
            NiuLogger.e(TAG, e.getMessage());
        }
        return false;
    }
    
    @Override
    public boolean isNiuShareToken(String token, NiuShareTokenType type) {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "decodeHiddenMark is called, but sdk hadn't init");
            return false;
        }
        return ShareTokenUtils.isShareToken(token, type);
    }

    @Override
    public boolean isNiuBulletSchema(final String schema) {
        if (!sdkInit.get() || TextUtils.isEmpty(schema)) {
            NiuLogger.d(TAG, "isNiuBulletSchema called, sdkInit is false or schema is empty, return false");
            return false;
        }
        Uri uri = Uri.parse(schema);
        
        String host = uri.getHost();
        if (!"niu2021".equals(host)) {
            return false;
        }
        
        NiuLogger.d(TAG, "host is " + host);
        
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || pathSegments.size() <= 0) {
            NiuLogger.d(TAG, "isNiuBulletSchema called, pathSegments null or size = 0, return false");
            return false;
        }
        
        String firstPathSegment = pathSegments.get(0);
        
        NiuLogger.d(TAG, "firstPathSegment is " + firstPathSegment);
        if ("lynx_page".equals(firstPathSegment) || "lynx_popup".equals(firstPathSegment)) {
            return true;
        }
        
        return false;
    }

    @Override
    public IBulletNiuConnector getBulletNiuConnector() {
        return BulletNiuConnector.getInstance();
    }

    @Override
    public boolean isSelfSchema(String uri) {
        return AppConfig.getInstance().isSelfSchema(uri);
    }

    /**
     * Before init the start is parked for handlePending. After init, a disabled state in AppConfig
     * drops it. Both managers are always started together.
     */
    @Override
    public void startTimer() {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "startTimer is called, but sdk hadn't init");
            NiuSDKApiManager.getInstance().setPendingStartTimer(true);
            return;
        }
        if (AppConfig.getInstance().isNiuDisabled()) {
            NiuLogger.i(TAG, "startTimer() 命中禁用，return");
            return;
        }
        TaskTimerManager.getInstance().startTimer();
        TaskStatusManager.getInstance().startTimer();
    }
    
    /**
     * Clears a parked start before the init check, so a start followed by a stop before init
     * leaves nothing to replay. A parked consume duration is not cleared.
     */
    @Override
    public void stopTimer() {
        NiuSDKApiManager.getInstance().setPendingStartTimer(false);
        
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "stopTimer is called, but sdk hadn't init");
            return;
        }
        
        TaskTimerManager.getInstance().stopTimer();
        TaskStatusManager.getInstance().stopTimer();
    }
    
    /**
     * Before init only the last duration is kept, and handlePending replays it only if it is
     * positive.
     */
    @Override
    public void setConsumeDuration(int duration) {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "setConsumeDuration is called, but sdk hadn't init");
            NiuSDKApiManager.getInstance().setPendingTimerDuration(duration);
            return;
        }
        if (AppConfig.getInstance().isNiuDisabled()) {
            NiuLogger.i(TAG, "setConsumeDuration() 命中禁用，return");
            return;
        }
        TaskTimerManager.getInstance().setConsumeDuration(duration);
        TaskStatusManager.getInstance().setConsumeDuration(duration);
    }
    
    /**
     * True if either manager is timing. False before init or when the SDK is disabled.
     */
    @Override
    public boolean isTiming() {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "stopTimer is called, but sdk hadn't init");
            return false;
        }
        if (AppConfig.getInstance().isNiuDisabled()) {
            NiuLogger.i(TAG, "isTiming() 命中禁用，return");
            return false;
        }
        return TaskTimerManager.getInstance().isTiming() || TaskStatusManager.getInstance().isTiming();
    }
    
    /**
     * Before init the call is parked. After init it runs once per instance: it clears the pending
     * flag, starts device scoring, tries to show a dialog and notifies feed tasks. Both
     * handlePending and the common-params handler can call it, and the latch turns the second call
     * into a no-op.
     */
    @Override
    public void onFeedShow() {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "onFeedShow is called, but sdk hadn't init");
            NiuSDKApiManager.getInstance().setPendingFeedShow(true);
            return;
        }
        
        if (mIsFeedShow) {
            NiuLogger.i(TAG, "onFeedShow mIsFeedShow = true; return");
            return;
        }
        mIsFeedShow = true;
        
        NiuSDKApiManager.getInstance().setPendingFeedShow(false);
        
        NiuLogger.d(TAG, "onFeedShow start");
    
        NiuDeviceHelper.getInstance().startScoring();
    
        DialogActivityManager.tryShowDialog();
        FeedTaskManager.getInstance().onFeedShow();
    }
    
    /**
     * Read from the user session without any init check.
     */
    @Override
    public boolean isUnionLogin() {
        return NiuUserSession.getInstance().hasUnionLogin();
    }
    
    /**
     * showNow true calls DialogActivityManager.showDialog; false calls its tryShowDialog variant.
     * Both are skipped before init, when the SDK is disabled, or when AppConfig reports it
     * disabled. Unlike startTimer, nothing is parked.
     */
    @Override
    public void tryShowDialog(boolean showNow) {
        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            return;
        }
        if (AppConfig.getInstance().isNiuDisabled()) {
            NiuLogger.i(TAG, "tryShowDialog() 命中禁用，return");
            return;
        }
        if (showNow) {
            DialogActivityManager.showDialog();
        } else {
            DialogActivityManager.tryShowDialog();
        }
    }
    
    /**
     * Not gated on init. Like the end time below, it returns 0 when no share setting is stored.
     */
    @Override
    public int getVideoWatermarkStartTime() {
        ShareSetting shareSetting = NiuServerStorage.getShareSetting();
        if (shareSetting != null) {
            return shareSetting.getVideoWaterMarkStartTime();
        }
        return 0;
    }
    
    @Override
    public int getVideoWatermarkEndTime() {
        ShareSetting shareSetting = NiuServerStorage.getShareSetting();
        if (shareSetting != null) {
            return shareSetting.getVideoWaterMarkEndTime();
        }
        return 0;
    }

    @Override
    public boolean openHostSchema(Context context, String schema) {
        return AppConfig.getInstance().openHostSchema(context, schema);
    }

    /**
     * Routes a schema. It parks the schema before init and drops it when disabled. Next it may
     * start a request block and redirect logged-out users to the main proxy page. It then sends
     * the schema to Bullet, the host app, a task tab, a cached wallet view or a LuckyCat web page.
     * A niu2021 schema that matches no branch ends without opening anything.
     */
    @Override
    public void openSchema(Context context, String schema) {

        NiuLogger.d(TAG, "openSchema is called, schema is " + schema);

        // Saved before any gate, so schemas that are later parked or dropped are still recorded.
        trySaveSchema(schema);

        if (!sdkInit.get() || !AppSdkStatusManager.getInstance().getNiuSdkEnable()) {
            NiuLogger.d(TAG, "openSchema is called, but sdk hadn't init");
            NiuDisableReporter.report("sdk_disable");
            NiuSDKApiManager.getInstance().setPendingSchema(schema);
            return;
        }

        if (AppConfig.getInstance().isNiuDisabled()) {
            NiuDisableReporter.report("forbidden");
            NiuLogger.d(TAG, "openSchema() 命中禁用，return");
            return;
        }

        // A schema containing niu_block_request=1 sets the request-block flag for niu_block_time
        // milliseconds, read from the perf switch settings. A missing or non-positive time does
        // nothing. Example: with 2000 the flag is set now and cleared 2000 ms later on the main
        // thread. A second such schema within that window cancels the earlier reset and restarts
        // the 2000 ms.
        if (!TextUtils.isEmpty(schema) && schema.contains("niu_block_request=1")) {
            JsonObject perfSwitch = NiuServerStorage.getPerfSwitchModel();
            if (perfSwitch != null) {
                long blockTime = 0L;
                try {
                    // The Gson tree is re-serialized and parsed with org.json only to use optLong,
                    // which returns 0 for a missing or unparsable key.
                    blockTime = new JSONObject(new Gson().toJson(perfSwitch)).optLong("niu_block_time", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NiuLogger.d(TAG, "blockTime = " + blockTime);
                if (blockTime > 0) {
                    NiuSDKApiManager.getInstance().setIsBlockRequest(true);
                    if (mMainHandler == null) {
                        mMainHandler = new Handler(Looper.getMainLooper());
                    }
                    // Cancels a reset still pending from an earlier block, so the new window is
                    // measured from this call.
                    if (mResetNetBlockRunnable != null) {
                        mMainHandler.removeCallbacks(mResetNetBlockRunnable);
                    }
                    if (mResetNetBlockRunnable == null) {
                        mResetNetBlockRunnable = new Runnable() {
                            @Override
                            public void run() {
                                NiuSDKApiManager.getInstance().setIsBlockRequest(false);
                            }
                        };
                    }
                    mMainHandler.postDelayed(mResetNetBlockRunnable, blockTime);
                }
            }
        }
        // Computed on the schema as received, before the logged-out rewrite and the proxy
        // conversion below change it.
        boolean targetProxySchema = SchemaUtils.isTargetProxySchema(schema);
        boolean isLoggedOut = !DeviceManager.getInstance().isLoggedIn();
        boolean isWalletSchema = SchemaUtils.isWalletSchema(schema);
        boolean isProfitSchema = SchemaUtils.isProfitSchema(schema);
        // Logged-out users are sent to the main proxy page with enter_from=expired, unless the
        // schema is already a target proxy schema. The rewritten schema then goes through the
        // proxy conversion below like any other.
        if (isLoggedOut && !targetProxySchema) {
            NiuLogger.d(TAG, "on in progress() go to main page;");
            schema = "sslocal://niu2021/proxy?settings_key=main&url_params=enter_from%3Dexpired";
        }
        if (SchemaUtils.isProxySchema(schema)) {
            schema = SchemaUtils.toNormalSchema(schema);
            NiuLogger.d(TAG, "change proxy schema to normal schema, schema is " + schema);
        }

        // Checked after the proxy conversion, so a proxy that converts to a lynx_page or
        // lynx_popup schema opens through Bullet.
        if (isNiuBulletSchema(schema)) {

            NiuLogger.d(TAG, "current schema is bullet schema, openBulletSchema, return");
            NiuDisableReporter.report("bullet_schema");
            checkOpenBulletSchema(context, schema);
            return;

        }
            try {
                Uri uri = Uri.parse(schema);
                String host = uri.getHost();

                // Any host other than niu2021, including plain http(s) URLs, is handed back to the
                // host app in the else branch.
                if ("niu2021".equals(host)) {

                    String path = uri.getPath();
                    // For niu_union, an optional target_page is first opened in the host app, then
                    // the full schema goes to NiuDeviceHelper. The method returns whether or not
                    // target_page was present.
                    if ("/niu_union".equals(path)) {
                        NiuLogger.d(TAG, "host is niu_union");
                        String targetSchema = uri.getQueryParameter("target_page");
                        if (!TextUtils.isEmpty(targetSchema)) {
                            AppConfig.getInstance().openHostSchema(AppConfig.getInstance().getContext(),
                                    targetSchema);
                        }
                        NiuDeviceHelper.getInstance().handleUnionSchema(schema);
                        return;
                    }

                    // Logged-in users are switched to the task tab on the top activity, carrying
                    // the schema's enter_from. Logged-out users fall through to the branches
                    // below.
                    if (SchemaUtils.canChangeTaskTab(schema)) {
                        if (!isLoggedOut) {
                            NiuLogger.d(TAG, "canChangeTaskTab() is true; goToTaskTab()");
                            String enterFrom = uri.getQueryParameter("enter_from");
                            AppConfig.getInstance().openTaskTab(LifeCycleManager.getInstance().getTopActivity(),
                                    enterFrom);
                            return;
                        }
                    }

                    // Reuse check for wallet schemas when the wallet page is enabled, skipped when
                    // the embedded url comes from push. With a cached URL, the method returns
                    // without opening anything if the paths match and isSameTarget agrees. With no
                    // cached URL, it returns if the url contains the keep-live URL and
                    // isSameTarget accepts the url with common params added. Every other case,
                    // errors included, goes on to the webview branch.
                    if ((isWalletSchema) && LuckyCatFragmentHelper.isWalletPageEnabled()) {
                        try {
                            // Uri.decode over the already-decoded parameter removes a second layer
                            // of encoding. A missing url parameter gives null, which skips the
                            // block.
                            String url = Uri.decode(uri.getQueryParameter("url"));
                            if (!TextUtils.isEmpty(url)) {
                                Uri targetUrl = Uri.parse(url);
                                boolean isPushFrom = "push".equalsIgnoreCase(
                                        targetUrl.getQueryParameter("enter_from"));
                                // Push entries skip both reuse checks and go on to the webview
                                // branch.
                                if (!isPushFrom) {
                                    String cachedUrl = LuckyCatFragmentHelper.getCachedUrl();
                                    if (!TextUtils.isEmpty(cachedUrl)) {
                                        Uri cachedTargetUrl = Uri.parse(cachedUrl);
                                        if (cachedTargetUrl != null && targetUrl != null
                                                && TextUtils.equals(cachedTargetUrl.getPath(), targetUrl.getPath())
                                                && LuckyCatFragmentHelper.isSameTarget(cachedUrl, isProfitSchema)) {
                                            NiuLogger.d(TAG, "host is wallet or profits, show cached fragment");
                                            return;
                                        }
                                    } else {
                                        // 没有缓存的Fragment时，匹配保活URL
                                        String keepLiveUrl = LuckyCatFragmentHelper.getKeepLiveUrl();
                                        if (!TextUtils.isEmpty(keepLiveUrl) && url.contains(keepLiveUrl)) {
                                            // keepLiveUrl is replaced by the requested url with
                                            // LuckyCat common params appended. That string, not
                                            // the bare keep-live URL, is what isSameTarget
                                            // compares.
                                            keepLiveUrl = LuckyCatConfigManager.getInstance().addCommonParams(
                                                    url,
                                                    true
                                            );
                                            if (LuckyCatFragmentHelper.isSameTarget(keepLiveUrl, isProfitSchema)) {
                                                NiuLogger
                                                        .d(TAG, "host is wallet or profits, show keep live fragment");
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            NiuLogger.e(TAG, e.getMessage());
                        }

                    }

                    if ("/webview".equals(uri.getPath())) {
                        NiuLogger.d(TAG, "host is webview");
                        Uri.Builder builder = uri.buildUpon();
                        builder.authority("polaris");
                        builder.path("");
                        String nativeAppSchema = builder.build().toString();
                        NiuLogger.d("open_schema", nativeAppSchema);
                        if (LuckyCatPageHelper.WebviewGuard.shouldBlock(nativeAppSchema)) {
                            return;
                        }
                        LuckyCatSDK.openSchema(context, nativeAppSchema);
                        return;
                    }
                } else {
                    NiuLogger.d(TAG, "niu-sdk can't open this schema, return it to host app");
                    NiuDisableReporter.report("non_niu2021");
                    AppConfig.getInstance().openHostSchema(AppConfig.getInstance().getContext(), schema);
                    return;
                }

            } catch (Throwable e) {
                // Exceptions from parsing or routing are reported as exception and swallowed, so
                // this block never throws to the caller.
                NiuDisableReporter.report("exception");
                NiuLogger.e(TAG, e.getMessage());
            }
    }

    /**
     * Reflects sdkInit only. AppSdkStatusManager's enable flag, which the gated methods also
     * check, is ignored here.
     */
    @Override
    public boolean isSDKInited() {
        return sdkInit.get();
    }
    
    /**
     * Sends niu_plan_sdk_init with two 0/1 flags: niu_did_empty is 1 for an empty device id, and
     * niu_aid_empty is 1 for an app id of 0 or below. For example, device id abc with app id 0
     * sends 0 and 1. If building the JSON fails, the event is still sent with whatever was added
     * before the failure.
     */
    private void reportInitEvent() {
        JSONObject params = new JSONObject();
        try {
            params.put("niu_did_empty", TextUtils.isEmpty(AppConfig.getInstance().getDeviceId()) ? 1 : 0)
                    .put("niu_aid_empty", AppConfig.getInstance().getAppId() <= 0 ? 1 : 0)
                    ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NiuAnalytics.onEvent("niu_plan_sdk_init", params);
    }

    /**
     * Hook for the parked init. The anonymous instance built in initWithCallBack captures that
     * call's application, config and callback.
     */
    private interface IAppSettingsUpdateCallback {
        void onAppSettingsUpdate();
    }

    /**
     * Errors while saving are logged and swallowed, so recording the schema cannot stop
     * openSchema.
     */
    private void trySaveSchema(String schema) {
        try {
            LowDeviceChecker.saveValue("niu_sdk_enter_from", schema);
        } catch (Throwable e) {
            NiuLogger.i(TAG, e.getMessage(), e);
        }
    }

}
