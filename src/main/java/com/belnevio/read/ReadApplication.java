package com.belnevio.read;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;

import com.belnevio.read.bullet.R;
import com.belnevio.read.plugin.common.host.INiuService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.IndividualManager;
import com.bytedance.news.common.settings.SettingsConfig;
import com.bytedance.sdk.bdlynx.base.depend.BDLynxConfigService;
import com.bytedance.sdk.bridge.BridgeIndex_niu;
import com.bytedance.sdk.bridge.BridgeManager;
import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.api.bullet.INiuBulletDepend;
import com.bytedance.ug.sdk.niu.api.callback.ILoginCallback;
import com.bytedance.ug.sdk.niu.api.config.INiuHostDepend;
import com.bytedance.ug.sdk.niu.api.config.NiuSDKConfig;
import com.bytedance.ug.sdk.niu.bullet.api.initialize.NiuBDLynxConfigService;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.Scanner;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app around the campaign SDK: it starts the SDK with the campaign API host (the system
 * property niu.api.host; without it the campaign stays off), the app's device id and its host settings (res/raw/host_settings.json),
 * and answers the SDK's questions about the account, the teen mode and its pages. Its sign-in is a
 * stand-in: the user id kept in its preferences.
 */
public class ReadApplication extends Application {

    /**
     * Read once, on each startCampaign call; when the property is unset the SDK is not started at
     * all.
     */
    public static final String API_HOST_PROPERTY = "niu.api.host";

    private static final String TAG = "ReadApplication";

    // the campaign code knows this app (com.belnevio.read) as aid 1967
    private static final int APP_ID = 1967;

    /**
     * The account id that the in-app sign-in writes to the preferences.
     */
    private static final String STAND_IN_USER_ID = "10001";

    /**
     * Set first in onCreate; the static methods below read it, so call them only after onCreate
     * has run.
     */
    private static ReadApplication sApplication;

    /** The title of the audio playing, null when none plays. */
    private static String sAudio;

    @Override
    public void onCreate() {
        // sApplication is set before startCampaign, which reads it.
        super.onCreate();
        sApplication = this;
        // the SDK's JS bridges and its Lynx settings
        BridgeManager.registerIndex(new BridgeIndex_niu());
        // The services and bridges are registered before startCampaign, so they are already in
        // place when the SDK starts.
        ServiceManager.registerService(BDLynxConfigService.class, new NiuBDLynxConfigService());
        ServiceManager.registerService(INiuService.class, new AudioService());
        // The app's own settings (the scanner's ScanSetting): the settings framework's default manager.
        IndividualManager.obtainManager("").init(() -> new SettingsConfig.Builder().context(this).build());
        // Runs last, after the settings manager is set up.
        startCampaign();
    }

    /**
     * Each call builds a new config and calls NiuSDK.init again with it.
     */
    public static void startCampaign() {
        String apiHost = System.getProperty(API_HOST_PROPERTY);
        if (apiHost == null) {
            Log.w(TAG, "no campaign API host (" + API_HOST_PROPERTY + "): the campaign stays off");
            return;
        }
        // HostDepend and BulletDepend are inner classes and need the application instance, hence
        // sApplication.new.
        NiuSDK.init(sApplication, new NiuSDKConfig(apiHost, sApplication.readDeviceId(), sApplication.new HostDepend(), false)
                .setNiuBulletDepend(sApplication.new BulletDepend()).setEventConfig(AppLogNewUtils::onEventV3));
        NiuSDK.updateSettings(sApplication.readHostSettings());
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("read_app", MODE_PRIVATE);
    }

    /**
     * Made once and kept in the preferences, so the same id is reported on later runs. Clearing
     * the app data gives a new id.
     */
    private String readDeviceId() {
        String deviceId = prefs().getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs().edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    /**
     * The "\\A" delimiter makes next() return the whole resource as one token. Malformed JSON is
     * logged and gives null.
     */
    private JSONObject readHostSettings() {
        try (Scanner scanner = new Scanner(getResources().openRawResource(R.raw.host_settings), "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        } catch (JSONException e) {
            Log.e(TAG, "host settings", e);
            return null;
        }
    }

    /**
     * Signs the user in (an id) or out (an empty id), then tells the SDK.
     */
    public static void setUserId(String userId) {
        // The preferences are written before the SDK is told, so HostDepend.getUserId already
        // returns the new id. apply() updates the in-memory value at once.
        sApplication.prefs().edit().putString("user_id", userId).apply();
        // An empty id means signed out, the same value getUserId returns when no id was ever
        // stored.
        NiuSDK.onAccountRefresh(!userId.isEmpty());
    }

    public static void setTeenMode(boolean teenMode) {
        // Written before onTeenModeRefresh, so isTeenMode reads the new value.
        sApplication.prefs().edit().putBoolean("teen_mode", teenMode).apply();
        NiuSDK.onTeenModeRefresh(teenMode);
    }

    /**
     * Plays the app's audio (its audio player is a stand-in: it keeps the title playing).
     */
    public static void playAudio(String title) {
        // A null title means no audio is playing, as AudioService reads it.
        sAudio = title;
        Log.i(TAG, "audio playing " + title);
    }

    /**
     * The app's audio, paused when a video plays.
     */
    static class AudioService implements INiuService {
        /**
         * Audio counts as playing while a title is set.
         */
        @Override
        public boolean isAudioPlaying() {
            return sAudio != null;
        }

        @Override
        public void pausePlayAudio() {
            Log.i(TAG, "audio paused " + sAudio);
            // Pausing drops the title, so isAudioPlaying is false until playAudio is called again.
            sAudio = null;
        }
    }

    /**
     * Every answer is read from the preferences on each call, so setUserId and setTeenMode take
     * effect without telling this object.
     */
    class HostDepend implements INiuHostDepend {
        @Override
        public String getUserId() {
            return prefs().getString("user_id", "");
        }

        @Override
        public int getAppId() {
            return APP_ID;
        }

        @Override
        public boolean isTeenMode() {
            return prefs().getBoolean("teen_mode", false);
        }

        @Override
        public boolean isSelfSchema(String schema) {
            // Only the "sslocal" scheme counts as the app's own. A null schema gives false, and
            // the string comparison is case-sensitive.
            return schema != null && "sslocal".equals(Uri.parse(schema).getScheme());
        }

        @Override
        public boolean openSchema(Context context, String schema) {
            // NEW_TASK lets the context be a non-Activity, such as the application; without it
            // startActivity from such a context throws. A failed start throws out of this method
            // rather than returning false.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(schema)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        @Override
        public void openTaskTab(Activity activity, String enterFrom) {
            Log.i(TAG, "task tab, enter_from " + enterFrom);
        }

        /**
         * Sign-in stand-in: the app's sign-in page is not part of this project; the stand-in user
         * signs in at once.
         */
        @Override
        public void login(Activity activity, String platform, String source, ILoginCallback callback) {
            Log.i(TAG, "sign-in from " + source + " as " + STAND_IN_USER_ID);
            // The callback is called before login returns, after the id is stored and the SDK is
            // told.
            setUserId(STAND_IN_USER_ID);
            callback.loginSuccess();
        }

        @Override
        public void openPanel(Activity activity, String panel) {
            Log.i(TAG, "panel " + panel);
        }
    }

    /**
     * The SDK's pages show their debug tag when the app is debuggable, and their loading view at once.
     */
    class BulletDepend implements INiuBulletDepend, INiuBulletDepend.CommonDepend, INiuBulletDepend.UiDepend {
        @Override
        public CommonDepend provideCommonDepend() {
            return this;
        }

        @Override
        public UiDepend provideUiDepend() {
            return this;
        }

        @Override
        public boolean isDebuggable() {
            // Taken from the manifest's debuggable flag of the installed app.
            return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

        @Override
        public long getLoadingViewDelayShowMs() {
            // Zero delay: the loading view shows as soon as the page starts loading.
            return 0;
        }
    }
}
