package com.bytedance.ug.sdk.niu.base.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.ug.sdk.niu.api.bullet.IBulletPluginLoadStatus;
import com.bytedance.ug.sdk.niu.api.callback.ILoginCallback;
import com.bytedance.ug.sdk.niu.api.config.INiuHostDepend;
import com.bytedance.ug.sdk.niu.api.config.NiuSDKConfig;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.bullet.api.BulletCoreHolder;
import com.bytedance.ug.sdk.niu.bullet.api.router.NiuBulletSchemaProcessor;

/**
 * The host's application and settings, read by the whole SDK. The application is the running one,
 * known before the SDK is initialised, so preferences can be read that early. The rest comes with
 * the SDK's config at init: the API host, the device id and the host depend, asked at each call.
 */
public class AppConfig {

    private static final String TAG = "AppConfig";

    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * Base URL of the campaign API, such as http://127.0.0.1:8080/; the paths of the API
     * interfaces are resolved against it.
     */
    private volatile String mApiHost;

    private volatile String mDeviceId;

    private volatile NiuSDKConfig mConfig;

    private volatile INiuHostDepend mHostDepend;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Application application, NiuSDKConfig config) {
        mConfig = config;
        // A null config clears mConfig but keeps any earlier API host, device id and depend.
        if (config != null) {
            mApiHost = config.getApiHost();
            mDeviceId = config.getDeviceId();
            mHostDepend = config.getHostDepend();
        }
    }

    public Application getApplication() {
        try {
            // Read by reflection from the framework, so it works before init; null if the lookup
            // fails.
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public Context getContext() {
        return getApplication();
    }

    public String getApiHost() {
        return mApiHost;
    }

    public void setApiHost(String apiHost) {
        mApiHost = apiHost;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * Device info is gathered off the main thread.
     */
    public void postDeviceInit(Runnable runnable) {
        // Runs on the same executor as execute; the two differ only in name.
        TTExecutors.getNormalExecutor().execute(runnable);
    }

    public void execute(Runnable runnable) {
        TTExecutors.getNormalExecutor().execute(runnable);
    }

    public String getUserId() {
        // Asked of the host on each call. It is null before init, which isLoggedIn reads as signed
        // out.
        return mHostDepend == null ? null : mHostDepend.getUserId();
    }

    public int getAppId() {
        // 0 before init; DeviceManager sends this value as aid.
        return mHostDepend == null ? 0 : mHostDepend.getAppId();
    }

    public boolean isTeenMode() {
        return mHostDepend != null && mHostDepend.isTeenMode();
    }

    /**
     * The campaign is off in teen mode.
     */
    public boolean isNiuDisabled() {
        // Teen mode is the only switch checked; false before init.
        return isTeenMode();
    }

    public boolean isSchemaCheckSkipped() {
        // Debug configs skip the schema check; false before init.
        return mConfig != null && mConfig.isDebug();
    }

    public boolean isSelfSchema(String schema) {
        return mHostDepend != null && mHostDepend.isSelfSchema(schema);
    }

    public boolean openHostSchema(Context context, String schema) {
        // False when no host depend is set, the same as the host declining.
        return mHostDepend != null && mHostDepend.openSchema(context, schema);
    }

    public void openTaskTab(Activity activity, String enterFrom) {
        if (mHostDepend != null) {
            mHostDepend.openTaskTab(activity, enterFrom);
        }
    }

    public void login(Activity activity, String platform, String source, ILoginCallback callback) {
        if (mHostDepend != null) {
            mHostDepend.login(activity, platform, source, callback);
        }
    }

    public void openPanel(Activity activity, String panel) {
        if (mHostDepend != null) {
            mHostDepend.openPanel(activity, panel);
        }
    }

    /**
     * The SDK's pages fade in and out.
     */
    public int getEnterAnim() {
        return android.R.anim.fade_in;
    }

    public int getExitAnim() {
        return android.R.anim.fade_out;
    }

    /**
     * The bullet plugin is the SDK's bullet core: loaded once it is built.
     */
    public boolean isBulletPluginLoaded(Context context) {
        // The context is not used; only the holder's state answers.
        return BulletCoreHolder.getInstance().isLoaded();
    }

    /**
     * Builds the bullet core off the main thread, and answers on the main thread.
     */
    public void loadBulletPlugin(Context context, final IBulletPluginLoadStatus status) {
        final Handler main = new Handler(Looper.getMainLooper());
        TTExecutors.getNormalExecutor().execute(() -> {
            try {
                BulletCoreHolder.getInstance().provideBulletCore();
                // Posted rather than called, so the status runs on the main thread.
                main.post(status::onLoadSuccess);
            } catch (RuntimeException e) {
                NiuLogger.e(TAG, "bullet plugin", e);
                main.post(status::onLoadFailed);
            }
        });
    }

    public void openBulletSchema(Context context, String schema) {
        NiuLogger.i(TAG, "openBulletSchema " + schema);
        // A null context falls back to the application context.
        new NiuBulletSchemaProcessor().onOpenSchema(context != null ? context : getContext(), schema);
    }
}
