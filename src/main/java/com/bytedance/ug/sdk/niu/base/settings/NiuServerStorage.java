/*
 * Serves read-only views of the server settings held by NiuSettingsManager, with one static getter
 * per section. Most getters pick the new-year settings object when AppSdkStatusManager reports
 * new-year mode, and the regular object otherwise; the rest read only the regular object. When the
 * chosen object is null, each getter returns a freshly built default, such as an empty JsonObject,
 * 0 or false. A null section inside a present object is passed through, except for the monitor
 * settings. For rain, popup and time table, a locally stored ping value takes precedence while
 * NiuSdkStatus reports ping as available, and each of those calls reports to LanternStatReporter
 * whether the ping value was used.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import android.text.TextUtils;

import com.bytedance.ug.sdk.niu.api.model.NiuMonitorModel;
import com.bytedance.ug.sdk.niu.base.status.NiuSdkStatus;
import com.bytedance.ug.sdk.niu.base.stat.LanternStatReporter;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * All members are static and the only field is the log tag, so every call re-reads the current
 * settings objects from NiuSettingsManager.
 */
public class NiuServerStorage {
    private static final String TAG = "NiuServerStorage";

    /**
     * Returns the version stored in the settings object for the active mode, or 0 when that object
     * has not been set. The mode is read on every call, so the result can change when the mode
     * flag flips.
     */
    public static int getVersion() {
        // There is no cross-fallback: in new-year mode a null new-year object yields the default
        // even when regular settings exist, and the reverse holds outside that mode; every
        // mode-aware getter below follows this shape.
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getVersion();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getVersion();
            }
        }

        return 0;
    }

    public static DeviceModel getDeviceModel() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getDeviceModel();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getDeviceModel();
            }
        }

        // A new default instance is built on each call, so a caller that changes it does not
        // affect what later calls return.
        return new DeviceModel();
    }

    /**
     * Reads only the regular settings whatever the mode; the prefetch window, download, cooling
     * and sponsor getters do the same.
     */
    public static JsonObject getExtra() {
        if (NiuSettingsManager.getServerSettings() != null) {
            return NiuSettingsManager.getServerSettings().getExtra();
        }
        return new JsonObject();
    }

    /**
     * Resolution order starts from the regular settings' rain model. Then, if ping is available, a
     * ping copy parsed from local storage replaces it, but only when that copy has at least one
     * rain entry.
     */
    public static RainModel getRainModel() {
        RainModel rainModel = new RainModel();
        // When regular settings are present but hold no rain model, that null is kept and is what
        // gets returned if ping does not win.
        if (NiuSettingsManager.getServerSettings() != null) {
            rainModel = NiuSettingsManager.getServerSettings().getRainModel();
        }

        //ping
        if (NiuSdkStatus.getInstance().isPingAvailable()) {
            RainModel rainModelFromPing = null;
            // Parsing errors of any kind are printed and swallowed, which leaves the ping copy
            // null so the settings value is used.
            try {
                if (!TextUtils.isEmpty(NiuLocalStorage.getGlobalPingRain())) {
                    rainModelFromPing = new Gson().fromJson(NiuLocalStorage.getGlobalPingRain(), RainModel.class);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Example: ping is available and the stored JSON parses to a model whose rains list is
            // empty, so this test fails, the log says settings and the report sends 0.
            if (rainModelFromPing != null && rainModelFromPing.getRains() != null && !rainModelFromPing.getRains().isEmpty()) {
                NiuLogger.log(TAG, "getRainModel from ping");
                // Report value 1 marks that the ping source was used; every other path through
                // this method reports 0.
                LanternStatReporter.report("rain", 1);
                return rainModelFromPing;
            }
        }

        NiuLogger.log(TAG, "getRainModel from settings");
        LanternStatReporter.report("rain", 0);
        return rainModel;
    }

    public static CommonSettings getCommonSettings() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getCommonSettings();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getCommonSettings();
            }
        }

        return new CommonSettings();
    }


    public static JsonObject getAliveSwitchModel() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getAliveSwitchModel();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getAliveSwitchModel();
            }
        }

        return new JsonObject();
    }


    public static JsonObject getSecondaryAliveSwitchModel() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getSecondaryAliveSwitchModel();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getSecondaryAliveSwitchModel();
            }
        }

        return new JsonObject();
    }

    public static JsonObject getPerfSwitchModel() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getPerfSwitchModel();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getPerfSwitchModel();
            }
        }

        return new JsonObject();
    }

    public static JsonObject getSecondaryPerfSwitchModel() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getSecondaryPerfSwitchModel();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getSecondaryPerfSwitchModel();
            }
        }

        return new JsonObject();
    }

    public static JsonObject getCoverJson() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getCoverModel();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getCoverModel();
            }
        }

        return new JsonObject();
    }

    public static JsonObject getGeckoModel() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getGeckosModel();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getGeckosModel();
            }
        }

        return new JsonObject();
    }

    /**
     * Unlike rain, the ping popup comes back from local storage as an object, and any non-null
     * value wins without a check on its contents.
     */
    public static PopupModel getPopupModel() {
        //ping
        if (NiuSdkStatus.getInstance().isPingAvailable() && NiuLocalStorage.getGlobalPingPopup() != null) {
            LanternStatReporter.report("popup", 1);
            return NiuLocalStorage.getGlobalPingPopup();
        }

        //server Settings
        if (NiuSettingsManager.getServerSettings() != null) {
            // With regular settings present, their popup model is returned as is, which may be
            // null.
            LanternStatReporter.report("popup", 0);
            return NiuSettingsManager.getServerSettings().getPopupModel();
        }

        LanternStatReporter.report("popup", 0);
        return new PopupModel();
    }

    /**
     * Uses the same source order as rain, but a ping time table wins as soon as it parses to a
     * non-null object, with no check on its contents.
     */
    public static TimeTableSetting getTimeTableSetting() {
        TimeTableSetting timeTableSetting = new TimeTableSetting();
        if (NiuSettingsManager.getServerSettings() != null) {
            timeTableSetting = NiuSettingsManager.getServerSettings().getTimeTableSetting();
        }

        //ping
        if (NiuSdkStatus.getInstance().isPingAvailable()) {
            TimeTableSetting timeTableSettingFromPing = null;
            try {
                if (!TextUtils.isEmpty(NiuLocalStorage.getGlobalPingTimeTable())) {
                    timeTableSettingFromPing = new Gson().fromJson(NiuLocalStorage.getGlobalPingTimeTable(), TimeTableSetting.class);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Reports 1 only when the ping copy parsed; an empty stored string or a parse failure
            // reports 0 and falls back to the settings value.
            if (timeTableSettingFromPing != null) {
                LanternStatReporter.report("time_table", 1);
            } else {
                LanternStatReporter.report("time_table", 0);
            }

            return timeTableSettingFromPing == null ? timeTableSetting : timeTableSettingFromPing;
        }

        LanternStatReporter.report("time_table", 0);
        return timeTableSetting;
    }

    public static FeSettings getFeSettings() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getFeSettings();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getFeSettings();
            }
        }
        return new FeSettings();
    }

    public static JsonObject getPrefetchWindowModel() {
        if (NiuSettingsManager.getServerSettings() != null) {
            return NiuSettingsManager.getServerSettings().getPrefetchWindowModel();
        }
        return new JsonObject();
    }

    public static DownloadSettings getDownloadSettings() {
        if (NiuSettingsManager.getServerSettings() != null) {
            return NiuSettingsManager.getServerSettings().getDownloadSettings();
        }
        return new DownloadSettings();
    }

    public static TaskModel getTaskModel() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getTaskModel();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getTaskModel();
            }
        }

        return new TaskModel();
    }

    public static JsonObject getFeNiuDisasterConfig() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getFeNiuDisasterConfig();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getFeNiuDisasterConfig();
            }
        }

        return new JsonObject();
    }

    public static JsonObject getFeOriginDisasterConfig() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getFeOriginDisasterConfig();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getFeOriginDisasterConfig();
            }
        }

        return new JsonObject();
    }

    public static CoolingConfig getCoolingConfig() {
        if (NiuSettingsManager.getServerSettings() != null) {
            return NiuSettingsManager.getServerSettings().getCoolingConfig();
        }

        return new CoolingConfig();
    }

    /**
     * Falls back to 3 * 60 = 180 when the active-mode settings object is absent; the unit is not
     * fixed here and depends on how callers use the value.
     */
    public static int getSettingsRepeatInterval() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getSettingsRepeatInterval();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getSettingsRepeatInterval();
            }
        }

        return 3 * 60;
    }

    /**
     * Unlike the other getters, this one also substitutes a new NiuMonitorModel when the settings
     * object exists but its monitor section is null, so it never returns null.
     */
    public static NiuMonitorModel getMonitorSettings() {
        NiuMonitorModel monitorModel = null;
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                monitorModel = NiuSettingsManager.getServerNewYearSettings().getMonitorSettings();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                monitorModel = NiuSettingsManager.getServerSettings().getMonitorSettings();
            }
        }

        return monitorModel == null ? new NiuMonitorModel() : monitorModel;
    }

    /**
     * Returns false, meaning not downgraded, when no settings object exists for the active mode.
     */
    public static boolean isNiuDowngrade() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().isNiuDowngrade();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().isNiuDowngrade();
            }
        }
        return false;
    }

    public static ShareSetting getShareSetting() {
        if (AppSdkStatusManager.getInstance().isNewYearMode()) {
            if (NiuSettingsManager.getServerNewYearSettings() != null) {
                return NiuSettingsManager.getServerNewYearSettings().getShareSetting();
            }
        } else {
            if (NiuSettingsManager.getServerSettings() != null) {
                return NiuSettingsManager.getServerSettings().getShareSetting();
            }
        }

        return new ShareSetting();
    }

    public static SponsorModel getSponsorModel() {
        if(NiuSettingsManager.getServerSettings() != null) {
            return NiuSettingsManager.getServerSettings().getSponsorModel();
        }
        return new SponsorModel();
    }
}
