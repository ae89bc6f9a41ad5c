/*
 * Stores the module's server settings in a key-value Storage and reads them back through the typed
 * getters of NiuSettings. updateSettings either takes a fresh payload or, when given null, may
 * reload locally cached settings data. It then copies each key present in the app settings JSON
 * into storage, evicts the matching parsed object from mCachedSettings, applies the batch and
 * records the payload token. Object getters serve from mCachedSettings first, otherwise parse the
 * stored JSON text with Gson or a converter and cache non-null results; int and boolean getters
 * read storage on every call and fall back to fixed defaults.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import android.support.annotation.Nullable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.bytedance.ug.sdk.niu.api.model.NiuMonitorModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class NiuSettings$$Impl implements NiuSettings {

    /**
     * Compared with the settings version saved in MetaInfo under this class's meta key; a mismatch
     * makes a null-payload update reload the locally cached data and then save this value.
     */
    private final static int VERSION = 1422918648;
    /**
     * One Gson instance shared by every Gson-parsed getter; Gson instances are thread-safe, so
     * concurrent getters can use it.
     */
    private final static Gson GSON = new Gson();
    /**
     * May be null; every read and write checks it, so with no storage the updates are dropped and
     * the getters return null or their defaults.
     */
    private Storage mStorage;
    private ExposedManager mExposedManager;
    /**
     * Looked up once in the constructor and may be null; every use is guarded. It reports getter
     * access when ExposedManager asks for it and reports failures of the one-SP check.
     */
    private IEnsure iEnsure;

    /**
     * A non-null payload skips the whole null branch and is written directly. A null payload means
     * no fresh server data, and one of three cases decides whether local data is used instead.
     */
    public void updateSettings(SettingsData payload) {
        // The meta key "niu_server_" plus the full interface name is used for the version, the
        // update flag, the migration flag and the token, so all four stay consistent for this
        // settings class.
        final MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());

        if (payload == null) {
            // First case: the saved version differs from VERSION, for example on the first run
            // after the stored version changed. The cached data for settings id
            // "niu_settings_2021" is read as a replacement payload.
            if (VERSION != metaInfo.getSettingsVersion("niu_server_com.bytedance.ug.sdk.niu.base.settings.NiuSettings")) {
                // 版本号不一致，读取老数据
                final SettingsData data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("niu_settings_2021");
                // The one-SP check can throw, so it is wrapped in a try block and a failure falls
                // back to the catch path below instead of aborting the update.
                try {
                    // With one-SP mode on and no local data, the version is left unchanged so a
                    // later null update tries again. In every other case the version is saved and
                    // payload becomes data, which can still be null when one-SP mode is off; then
                    // nothing is written but the version counts as done.
                    if (ExposedManager.isUseOneSpForAppSettingsStatic() && data == null) {
                        // 没有本地数据，不更新版本号
                    } else {
                        metaInfo.setSettingsVersion("niu_server_com.bytedance.ug.sdk.niu.base.settings.NiuSettings", VERSION);
                        payload = data;
                    }
                } catch (Throwable e) {
                    // When the one-SP check throws, the version is saved only if local data
                    // exists, so a missing cache leads to another attempt on the next null update.
                    if (data != null) {
                        metaInfo.setSettingsVersion("niu_server_com.bytedance.ug.sdk.niu.base.settings.NiuSettings", VERSION);
                        payload = data;
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (metaInfo.needUpdate("niu_server_com.bytedance.ug.sdk.niu.base.settings.NiuSettings", "niu_settings_2021")) {
                // 版本号一致，但是显示数据标记需要更新
                payload = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("niu_settings_2021");
            } else {
                // Third case: the version matches and no update is flagged. With one-SP mode on,
                // the cached data is loaded once to move it into the single storage.
                try {
                    // payload is always null at this point, because the outer branch requires it.
                    // The migration flag is read here, and on this path only a failure of the
                    // one-SP check leaves it unset.
                    if (payload == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !metaInfo.isOneSpMigrateDone("niu_server_com.bytedance.ug.sdk.niu.base.settings.NiuSettings")) {
                        payload = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("niu_settings_2021");
                        // The flag is set even when the cached data is null, so this migration
                        // runs at most once per meta key, whether or not anything is written.
                        metaInfo.setOneSpMigrateDone("niu_server_com.bytedance.ug.sdk.niu.base.settings.NiuSettings");
                    }
                } catch (Throwable e) {
                    // Only reported; payload stays null, so the write phase below is skipped and
                    // the migration flag stays unset for a later call.
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }

        // Write phase, reached with a fresh payload or with the local data chosen above. When
        // payload is still null, storage and the token are left unchanged.
        if (payload != null) {
            if (mStorage != null) {
                // Only keys present in the JSON are written. Absent keys keep their old stored
                // value, so a partial payload overwrites only what it carries.
                final JSONObject jsonObject = payload.getAppSettings();
                if (jsonObject != null) {
                    // Int and boolean keys have no cache entry because their getters read storage
                    // on each call, so nothing has to be evicted.
                    if (jsonObject.has("poll_interval")) {
                        // org.json optInt yields 0 when the value cannot be read as a number, so a
                        // malformed poll_interval is stored as 0 rather than skipped.
                        mStorage.putInt("poll_interval", jsonObject.optInt("poll_interval"));
                    }
                    if (jsonObject.has("version")) {
                        mStorage.putInt("version", jsonObject.optInt("version"));
                    }
                    if (jsonObject.has("time_table")) {
                        // optString turns a nested JSON object into its JSON text. Object settings
                        // are stored as this text and parsed later by the getters.
                        mStorage.putString("time_table", jsonObject.optString("time_table"));
                        // Evicting the parsed object makes the next getTimeTableSetting call parse
                        // the new text; without it the getter would keep returning the old object.
                        // Each string key below follows the same store-then-evict order.
                        mCachedSettings.remove("time_table");
                    }
                    if (jsonObject.has("is_niu_downgrade")) {
                        mStorage.putBoolean("is_niu_downgrade", JsonUtil.optBoolean(jsonObject, "is_niu_downgrade"));
                    }
                    if (jsonObject.has("passport")) {
                        // Key "passport" is the one getDeviceModel reads, so the write key and the
                        // read key must be changed together.
                        mStorage.putString("passport", jsonObject.optString("passport"));
                        mCachedSettings.remove("passport");
                    }
                    if (jsonObject.has("rain")) {
                        mStorage.putString("rain", jsonObject.optString("rain"));
                        mCachedSettings.remove("rain");
                    }
                    if (jsonObject.has("share")) {
                        mStorage.putString("share", jsonObject.optString("share"));
                        mCachedSettings.remove("share");
                    }
                    if (jsonObject.has("task")) {
                        mStorage.putString("task", jsonObject.optString("task"));
                        mCachedSettings.remove("task");
                    }
                    if (jsonObject.has("sponsor")) {
                        mStorage.putString("sponsor", jsonObject.optString("sponsor"));
                        mCachedSettings.remove("sponsor");
                    }
                    if (jsonObject.has("fe")) {
                        // getFeSettings reads this text through FeSettingsConverter rather than
                        // Gson, and evicting here makes the converter run again on the next call.
                        mStorage.putString("fe", jsonObject.optString("fe"));
                        mCachedSettings.remove("fe");
                    }
                    if (jsonObject.has("common")) {
                        mStorage.putString("common", jsonObject.optString("common"));
                        mCachedSettings.remove("common");
                    }
                    if (jsonObject.has("cover")) {
                        mStorage.putString("cover", jsonObject.optString("cover"));
                        mCachedSettings.remove("cover");
                    }
                    if (jsonObject.has("geckos")) {
                        mStorage.putString("geckos", jsonObject.optString("geckos"));
                        mCachedSettings.remove("geckos");
                    }
                    if (jsonObject.has("perf_switch")) {
                        mStorage.putString("perf_switch", jsonObject.optString("perf_switch"));
                        mCachedSettings.remove("perf_switch");
                    }
                    if (jsonObject.has("alive_switch")) {
                        mStorage.putString("alive_switch", jsonObject.optString("alive_switch"));
                        mCachedSettings.remove("alive_switch");
                    }
                    if (jsonObject.has("secondary_perf_switch")) {
                        mStorage.putString("secondary_perf_switch", jsonObject.optString("secondary_perf_switch"));
                        mCachedSettings.remove("secondary_perf_switch");
                    }
                    if (jsonObject.has("secondary_keep_alive")) {
                        mStorage.putString("secondary_keep_alive", jsonObject.optString("secondary_keep_alive"));
                        mCachedSettings.remove("secondary_keep_alive");
                    }
                    if (jsonObject.has("fe_niu_disaster_config")) {
                        mStorage.putString("fe_niu_disaster_config", jsonObject.optString("fe_niu_disaster_config"));
                        mCachedSettings.remove("fe_niu_disaster_config");
                    }
                    if (jsonObject.has("fe_origin_disaster_config")) {
                        mStorage.putString("fe_origin_disaster_config", jsonObject.optString("fe_origin_disaster_config"));
                        mCachedSettings.remove("fe_origin_disaster_config");
                    }
                    if (jsonObject.has("lynx_monitor_android")) {
                        // Key "lynx_monitor_android" feeds getMonitorSettings; the method name
                        // does not match the key.
                        mStorage.putString("lynx_monitor_android", jsonObject.optString("lynx_monitor_android"));
                        mCachedSettings.remove("lynx_monitor_android");
                    }
                    if (jsonObject.has("cooling")) {
                        mStorage.putString("cooling", jsonObject.optString("cooling"));
                        mCachedSettings.remove("cooling");
                    }
                    if (jsonObject.has("prefetch_window")) {
                        mStorage.putString("prefetch_window", jsonObject.optString("prefetch_window"));
                        mCachedSettings.remove("prefetch_window");
                    }
                    if (jsonObject.has("popup")) {
                        mStorage.putString("popup", jsonObject.optString("popup"));
                        mCachedSettings.remove("popup");
                    }
                    if (jsonObject.has("extra")) {
                        mStorage.putString("extra", jsonObject.optString("extra"));
                        mCachedSettings.remove("extra");
                    }
                    if (jsonObject.has("downloader")) {
                        mStorage.putString("downloader", jsonObject.optString("downloader"));
                        mCachedSettings.remove("downloader");
                    }
                }
                // Commits the whole batch of puts together. It runs even when getAppSettings
                // returned null, in which case nothing was queued.
                mStorage.apply();
                // The token is saved after the data is applied, and also for a payload without app
                // settings, so the token can move on even when no key changed.
                metaInfo.setStorageKeyUpdateToken("niu_server_com.bytedance.ug.sdk.niu.base.settings.NiuSettings", payload.getToken());
            }
        } else if (mStorage != null) {

        }
    }

    /**
     * storage may be null and is kept as given. ExposedManager and IEnsure are looked up once
     * here; the getters and updateSettings read them from the fields.
     */
    public NiuSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

    /**
     * Parsed objects by storage key, filled by the object getters and cleared per key by
     * updateSettings. ConcurrentHashMap rejects null values, which is why the getters cache only
     * non-null results.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    @Override
    public int getVersion() {
        // Same pattern as every getter: report access if ExposedManager.needsReporting says so,
        // then read the value. The reported Throwable is built only to carry the calling stack,
        // along with the key, the settings-using time and the thread name.
        String key = "version";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mStorage != null && mStorage.contains(key)) {
            return mStorage.getInt(key);
        }
        // 0 when storage is missing or the key was never written, which matches the interface
        // declaring no default.
        return 0;
    }

    @Override
    public int getSettingsRepeatInterval() {
        String key = "poll_interval";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        // Read from storage on every call with no cache, so a new poll_interval takes effect right
        // after updateSettings applies it.
        if (mStorage != null && mStorage.contains(key)) {
            return mStorage.getInt(key);
        }
        // Default of 60 * 60 = 3600 seconds, the same as the defaultInt declared on the interface
        // getter. A stored 0 from a malformed value is returned as 0, not replaced by this
        // default.
        return 60 * 60;
    }

    @Nullable
    @Override
    public TimeTableSetting getTimeTableSetting() {
        String key = "time_table";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        // Cache hit returns the object parsed earlier. The same instance goes to every caller
        // until updateSettings evicts the key.
        if (mCachedSettings.containsKey(key)) {
            return (TimeTableSetting) mCachedSettings.get(key);
        }
        TimeTableSetting value = null;
        if (mStorage != null && mStorage.contains(key)) {
            // The anonymous TypeToken subclass captures TimeTableSetting as a Type; for this
            // non-generic class it is the same as the class itself.
            Type type = new TypeToken<TimeTableSetting>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                // A parse failure only prints the stack trace and leaves value null, so a
                // malformed stored string makes this getter return null instead of throwing.
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null results are not cached, so a missing or unparsable key is looked up and parsed
        // again on every call.
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public RainModel getRainModel() {
        String key = "rain";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        // Cache check before storage: once a RainModel has been parsed, storage is not read again
        // until updateSettings evicts "rain".
        if (mCachedSettings.containsKey(key)) {
            return (RainModel) mCachedSettings.get(key);
        }
        RainModel value = null;
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<RainModel>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public DeviceModel getDeviceModel() {
        // The key is "passport", not a name derived from the method; updateSettings writes under
        // the same key.
        String key = "passport";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (DeviceModel) mCachedSettings.get(key);
        }
        DeviceModel value = null;
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<DeviceModel>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public ShareSetting getShareSetting() {
        String key = "share";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        // A ShareSetting returned here is the cached instance, so changes a caller makes to it are
        // seen by later callers until the next update of "share".
        if (mCachedSettings.containsKey(key)) {
            return (ShareSetting) mCachedSettings.get(key);
        }
        ShareSetting value = null;
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<ShareSetting>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public TaskModel getTaskModel() {
        String key = "task";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (TaskModel) mCachedSettings.get(key);
        }
        TaskModel value = null;
        // If storage lacks "task", value stays null and no parsing runs, so callers must handle
        // null, as @Nullable states.
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<TaskModel>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public PopupModel getPopupModel() {
        String key = "popup";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (PopupModel) mCachedSettings.get(key);
        }
        PopupModel value = null;
        // Same lookup order as the other object getters: cache, then stored JSON text, then Gson,
        // with only a non-null result cached.
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<PopupModel>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public SponsorModel getSponsorModel() {
        String key = "sponsor";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (SponsorModel) mCachedSettings.get(key);
        }
        SponsorModel value = null;
        // The stored string is the text updateSettings took from the "sponsor" field; a JSON null
        // there gives optString text that may not parse as a SponsorModel, and this getter then
        // returns null.
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<SponsorModel>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public FeSettings getFeSettings() {
        String key = "fe";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (FeSettings) mCachedSettings.get(key);
        }
        FeSettings value = null;
        // Unlike the Gson getters, this one has no try block, so an exception thrown by
        // FeSettingsConverter.to reaches the caller.
        if (mStorage != null && mStorage.contains(key)) {
            String jsonString = mStorage.getString(key);
            // InstanceCache.obtain gets a FeSettingsConverter, using mInstanceCreator to build one
            // when it needs a new instance.
            value = InstanceCache.obtain(FeSettingsConverter.class, mInstanceCreator).to(jsonString);
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public CommonSettings getCommonSettings() {
        String key = "common";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (CommonSettings) mCachedSettings.get(key);
        }
        CommonSettings value = null;
        if (mStorage != null && mStorage.contains(key)) {
            String jsonString = mStorage.getString(key);
            // Parsed by CommonSettingsConverter, obtained the same way as the fe converter; any
            // exception from the converter is not caught here.
            value = InstanceCache.obtain(CommonSettingsConverter.class, mInstanceCreator).to(jsonString);
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public JsonObject getCoverModel() {
        String key = "cover";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        // Returns a mutable Gson JsonObject from the cache. Editing it changes what every later
        // call sees until "cover" is written again.
        if (mCachedSettings.containsKey(key)) {
            return (JsonObject) mCachedSettings.get(key);
        }
        JsonObject value = null;
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<JsonObject>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public JsonObject getGeckosModel() {
        String key = "geckos";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (JsonObject) mCachedSettings.get(key);
        }
        JsonObject value = null;
        // Parsed into a generic JsonObject rather than a model class, so callers read the fields
        // themselves.
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<JsonObject>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public JsonObject getPerfSwitchModel() {
        String key = "perf_switch";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (JsonObject) mCachedSettings.get(key);
        }
        JsonObject value = null;
        // A top-level JSON value that is not an object fails the JsonObject parse and is caught,
        // so this getter returns null for it.
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<JsonObject>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public JsonObject getAliveSwitchModel() {
        String key = "alive_switch";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (JsonObject) mCachedSettings.get(key);
        }
        JsonObject value = null;
        // Same cache-then-parse path as the other JsonObject getters, under key "alive_switch".
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<JsonObject>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public JsonObject getSecondaryPerfSwitchModel() {
        String key = "secondary_perf_switch";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (JsonObject) mCachedSettings.get(key);
        }
        JsonObject value = null;
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<JsonObject>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public JsonObject getSecondaryAliveSwitchModel() {
        // The key is "secondary_keep_alive" while the method name says AliveSwitch; updateSettings
        // uses the same key string.
        String key = "secondary_keep_alive";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (JsonObject) mCachedSettings.get(key);
        }
        JsonObject value = null;
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<JsonObject>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public JsonObject getFeNiuDisasterConfig() {
        String key = "fe_niu_disaster_config";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (JsonObject) mCachedSettings.get(key);
        }
        JsonObject value = null;
        // Storage is read only on a cache miss, so repeated calls after one successful parse cost
        // a map lookup and the optional report.
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<JsonObject>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public JsonObject getFeOriginDisasterConfig() {
        String key = "fe_origin_disaster_config";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (JsonObject) mCachedSettings.get(key);
        }
        JsonObject value = null;
        // Kept separately from "fe_niu_disaster_config"; each key has its own cache entry and is
        // evicted on its own.
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<JsonObject>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public NiuMonitorModel getMonitorSettings() {
        String key = "lynx_monitor_android";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (NiuMonitorModel) mCachedSettings.get(key);
        }
        NiuMonitorModel value = null;
        // NiuMonitorModel is parsed with Gson like most models; only fe and common use custom
        // converters.
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<NiuMonitorModel>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Override
    public boolean isNiuDowngrade() {
        String key = "is_niu_downgrade";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        // The boolean is read straight from storage on each call, so a new downgrade flag applies
        // at once after an update.
        if (mStorage != null && mStorage.contains(key)) {
            return mStorage.getBoolean(key);
        }
        // false when storage is missing or the key was never sent, matching the interface
        // declaring no default.
        return false;
    }

    @Nullable
    @Override
    public CoolingConfig getCoolingConfig() {
        String key = "cooling";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (CoolingConfig) mCachedSettings.get(key);
        }
        CoolingConfig value = null;
        // Parsed from the text stored under "cooling", which updateSettings evicts from the cache
        // whenever a new value arrives.
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<CoolingConfig>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public JsonObject getPrefetchWindowModel() {
        String key = "prefetch_window";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (JsonObject) mCachedSettings.get(key);
        }
        JsonObject value = null;
        // As with the other JsonObject settings, the stored text must be a JSON object for a
        // non-null result.
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<JsonObject>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public JsonObject getExtra() {
        String key = "extra";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (JsonObject) mCachedSettings.get(key);
        }
        JsonObject value = null;
        // "extra" can hold any fields, so it stays a raw JsonObject and its contents are not
        // checked here.
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<JsonObject>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    @Nullable
    @Override
    public DownloadSettings getDownloadSettings() {
        String key = "downloader";
        if (ExposedManager.needsReporting(key) && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (mCachedSettings.containsKey(key)) {
            return (DownloadSettings) mCachedSettings.get(key);
        }
        DownloadSettings value = null;
        // DownloadSettings is read from key "downloader"; parse errors are printed and give null.
        if (mStorage != null && mStorage.contains(key)) {
            Type type = new TypeToken<DownloadSettings>() {
            }.getType();
            String gsonValue = mStorage.getString(key);
            try {
                value = GSON.fromJson(gsonValue, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value != null) {
            mCachedSettings.put(key, value);
        }
        return value;
    }

    /**
     * Factory that InstanceCache.obtain uses to build converters. It knows only the two converter
     * classes used in this file and returns null for any other type. Instance field initializers
     * run before the constructor body, so it is set before any getter can run.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == FeSettingsConverter.class) {
                //noinspection unchecked
                return (T) new FeSettingsConverter();
            }
            if (type == CommonSettingsConverter.class) {
                //noinspection unchecked
                return (T) new CommonSettingsConverter();
            }
            return null;
        }
    };

}
