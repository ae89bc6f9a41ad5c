/*
 * Serves the "tt_scan_code_config" setting from a Storage backend, parsing its JSON string into a
 * ScanSettingModel and keeping the parsed model in mCachedSettings. getScanSettingModel marks the
 * key as exposed. It then returns the kept model, or converts the stored string, or falls back to
 * the default-value provider. updateSettings picks which SettingsData to apply: the one passed in,
 * or local data when the recorded version differs, an update is due, or a one-store migration is
 * pending. It writes the raw key string into storage and evicts the kept model so the next read
 * parses it again.
 */
package com.ss.android.qrscan.barcodescanner;

import android.support.annotation.Nullable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ScanSetting$$Impl implements ScanSetting {
    private static final Gson GSON = new Gson();
    /**
     * Compared with the version MetaInfo holds for this settings key; a mismatch makes
     * updateSettings reload local settings data.
     */
    private static final int VERSION = -360303887;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();

    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();

    /**
     * Parsed models keyed by settings key; updateSettings removes the entry whenever it writes a
     * new string for that key.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();

    /**
     * Factory for InstanceCache.obtain; it builds only the default-value provider and the
     * converter and returns null for any other class.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @Override
        public <T> T create(final Class<T> cls) {
            if (cls == ScanSettingDefaultValueProvider.class) {
                return (T) new ScanSettingDefaultValueProvider();
            } else if (cls == ScanSettingConverter.class) {
                return (T) new ScanSettingConverter();
            }

            return null;
        }
    };
    private Storage mStorage;
    private ExposedManager mExposedManager;

    private IEnsure iEnsure;
    /**
     * Storage may be null: reads then fall back to the default model and updateSettings returns
     * before writing.
     */
    public ScanSetting$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Nullable @Override public ScanSettingModel getScanSettingModel() {
        // Exposure is recorded on every read, before any cache lookup; when reporting is needed, a
        // throwable with the usage time and thread name is logged and the read continues.
        mExposedManager.markExposed("tt_scan_code_config");
        if (ExposedManager.needsReporting("tt_scan_code_config")) {
            if (iEnsure != null) {
                iEnsure.reportLogException(new Throwable(),
                        "get settings key = tt_scan_code_config"
                                + " time = " + ExposedManager.getSettingsUsingTime()
                                + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey("tt_scan_code_config")) {
            final ScanSettingModel value = (ScanSettingModel) mCachedSettings.get("tt_scan_code_config");
            if (value == null) {
                final ScanSettingModel defaultValue =
                        ((ScanSettingDefaultValueProvider) InstanceCache.obtain(ScanSettingDefaultValueProvider.class, mInstanceCreator)).provide();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_scan_code_config");
                }
                return defaultValue;
            }
            return value;
        } else {
            // Cache miss: parse the stored JSON, or use the default model when the key is absent
            // or the converter throws; the failing JSON text goes into the report.
            ScanSettingModel returnValue = null;
            if (mStorage != null && mStorage.contains("tt_scan_code_config")) {
                final String json = mStorage.getString("tt_scan_code_config");
                final ScanSettingConverter converter = (ScanSettingConverter) InstanceCache.obtain(ScanSettingConverter.class, mInstanceCreator);
                try {
                    returnValue = converter.convert(json);
                } catch (Exception e) {
                    returnValue =
                            ((ScanSettingDefaultValueProvider) InstanceCache.obtain(ScanSettingDefaultValueProvider.class, mInstanceCreator)).provide();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                returnValue =
                        ((ScanSettingDefaultValueProvider) InstanceCache.obtain(ScanSettingDefaultValueProvider.class, mInstanceCreator)).provide();

            }
            // Only a non-null model is kept, so a null conversion result yields a fresh default
            // and a report on every call.
            if (returnValue != null) {
                mCachedSettings.put("tt_scan_code_config", returnValue);
                return returnValue;
            } else {
                ScanSettingModel defaultValue =
                        ((ScanSettingDefaultValueProvider) InstanceCache.obtain(ScanSettingDefaultValueProvider.class, mInstanceCreator)).provide();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = tt_scan_code_config");
                }
                return defaultValue;
            }
        }
    }

    @Override public void updateSettings(@Nullable final SettingsData inputData) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        SettingsData data = inputData;
        // Without explicit data, one of three branches decides whether to load local data.
        if (data == null) {
            // Version mismatch: load local data and record the new version, unless one-store mode
            // is on and no local data exists; then the old version stays and this branch runs
            // again on a later call.
            if (VERSION != metaInfo.getSettingsVersion("tt_scan_code_config_com.ss.android.qrscan.barcodescanner.ScanSetting")) {
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    boolean oneSP = ExposedManager.isUseOneSpForAppSettingsStatic() && data == null;
                    if (!oneSP) {
                        metaInfo.setSettingsVersion("tt_scan_code_config_com.ss.android.qrscan.barcodescanner.ScanSetting", VERSION);
                    }
                } catch (Throwable throwable) {
                    if (data != null) {
                        metaInfo.setSettingsVersion("tt_scan_code_config_com.ss.android.qrscan.barcodescanner.ScanSetting", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (metaInfo.needUpdate("tt_scan_code_config_com.ss.android.qrscan.barcodescanner.ScanSetting", "")) {
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                // In one-store mode, local data is loaded once and the migration is marked done,
                // so later calls skip it.
                try {
                    if (data == null && ExposedManager.isUseOneSpForAppSettingsStatic()
                        && !metaInfo.isOneSpMigrateDone("tt_scan_code_config_com.ss.android.qrscan.barcodescanner.ScanSetting")) {
                        data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        metaInfo.setOneSpMigrateDone("tt_scan_code_config_com.ss.android.qrscan.barcodescanner.ScanSetting");
                    }
                } catch (Throwable throwable) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        // With no data or no storage, nothing is written and the update token is left unchanged.
        if (data == null || mStorage == null) {
            return;
        }
        final JSONObject rawSettings = data.getAppSettings();
        // Only this key's raw string is copied; evicting the kept model makes getScanSettingModel
        // parse it again. Data without the key still commits storage and records the token.
        if (rawSettings != null && rawSettings.has("tt_scan_code_config")) {
            mStorage.putString("tt_scan_code_config", rawSettings.optString("tt_scan_code_config"));
            mCachedSettings.remove("tt_scan_code_config");
        }
        mStorage.apply();
        metaInfo.setStorageKeyUpdateToken("tt_scan_code_config_com.ss.android.qrscan.barcodescanner.ScanSetting", data.getToken());
    }
}
