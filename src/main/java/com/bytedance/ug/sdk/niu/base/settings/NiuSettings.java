/*
 * Declares the settings contract that the implementation class fills in. Each getter is tied to a
 * server key by @AppSettingGetter, and object values carry a @TypeConverter that picks Gson or a
 * custom converter. The @Settings settingsId "niu_settings_2021" is the id the implementation uses
 * to read locally cached settings data.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.ug.sdk.niu.api.model.NiuMonitorModel;
import com.google.gson.JsonObject;

/**
 * storageKey "niu_server" is the prefix of the meta key the implementation uses for the version,
 * the update flag, the migration flag and the token of this settings class.
 */
@Settings(storageKey = "niu_server", settingsId = "niu_settings_2021")
public interface NiuSettings extends ISettings {

    @AppSettingGetter(key = "version", owner = "dev_a", desc = "标记当前settings数据的版本号,过期的时候需要立即更新settings")
    int getVersion();

    /**
     * defaultInt 60 * 60 = 3600 seconds is also hard-coded in the implementation's getter, so
     * changing one means changing the other.
     */
    @AppSettingGetter(key = "poll_interval", owner = "dev_a", desc = "Settings接口轮询间隔，单位秒", defaultInt = 60 * 60)
    int getSettingsRepeatInterval();

    @AppSettingGetter(key = "time_table", owner = "dev_b", desc = "活动时间表")
    @TypeConverter(GsonConverter.class)
    TimeTableSetting getTimeTableSetting();

    @AppSettingGetter(key = "rain", owner = "dev_b", desc = "红包雨相关的配置数据")
    @TypeConverter(GsonConverter.class)
    RainModel getRainModel();

    @AppSettingGetter(key = "passport", owner = "dev_b", desc = "账号打通相关配置")
    @TypeConverter(GsonConverter.class)
    DeviceModel getDeviceModel();

    @AppSettingGetter(key = "share", owner = "dev_d", desc = "分享相关的配置")
    @TypeConverter(GsonConverter.class)
    ShareSetting getShareSetting();

    @AppSettingGetter(key = "task", owner = "dev_b", desc = "任务相关，包括计时上报，激活上报")
    @TypeConverter(GsonConverter.class)
    TaskModel getTaskModel();

    @AppSettingGetter(key = "popup", owner = "dev_c", desc = "机动弹窗配置")
    @TypeConverter(GsonConverter.class)
    PopupModel getPopupModel();

    @AppSettingGetter(key = "sponsor", owner = "dev_b", desc = "赞助商和优惠券model")
    @TypeConverter(GsonConverter.class)
    SponsorModel getSponsorModel();

    /**
     * Uses FeSettingsConverter instead of GsonConverter, so parsing follows that converter and the
     * implementation builds it through its instance creator.
     */
    @AppSettingGetter(key = "fe", owner = "dev_a", desc = "前端配置")
    @TypeConverter(FeSettingsConverter.class)
    FeSettings getFeSettings();

    @AppSettingGetter(key = "common", owner = "dev_a", desc = "common配置")
    @TypeConverter(CommonSettingsConverter.class)
    CommonSettings getCommonSettings();

    @AppSettingGetter(key = "cover", owner = "dev_a", desc = "cover配置")
    @TypeConverter(GsonConverter.class)
    JsonObject getCoverModel();

    @AppSettingGetter(key = "geckos", owner = "dev_a", desc = "geckos配置")
    @TypeConverter(GsonConverter.class)
    JsonObject getGeckosModel();

    @AppSettingGetter(key = "perf_switch", owner = "dev_a", desc = "perf_switch配置")
    @TypeConverter(GsonConverter.class)
    JsonObject getPerfSwitchModel();

    @AppSettingGetter(key = "alive_switch", owner = "dev_a", desc = "alive_switch配置")
    @TypeConverter(GsonConverter.class)
    JsonObject getAliveSwitchModel();

    @AppSettingGetter(key = "secondary_perf_switch", owner = "dev_a", desc = "secondary_perf_switch配置")
    @TypeConverter(GsonConverter.class)
    JsonObject getSecondaryPerfSwitchModel();

    @AppSettingGetter(key = "secondary_keep_alive", owner = "dev_a", desc = "secondary_keep_alive配置")
    @TypeConverter(GsonConverter.class)
    JsonObject getSecondaryAliveSwitchModel();

    @AppSettingGetter(key = "fe_niu_disaster_config", owner = "dev_a", desc = "fe_niu_disaster_config配置")
    @TypeConverter(GsonConverter.class)
    JsonObject getFeNiuDisasterConfig();

    @AppSettingGetter(key = "fe_origin_disaster_config", owner = "dev_a", desc = "fe_origin_disaster_config配置")
    @TypeConverter(GsonConverter.class)
    JsonObject getFeOriginDisasterConfig();

    /**
     * The key lynx_monitor_android does not follow the method name; storage, eviction and the
     * getter all use this key string.
     */
    @AppSettingGetter(key = "lynx_monitor_android", owner = "dev_e", desc = "monitor配置")
    @TypeConverter(GsonConverter.class)
    NiuMonitorModel getMonitorSettings();

    /**
     * Plain boolean with no converter: read from storage directly and false when absent.
     */
    @AppSettingGetter(key = "is_niu_downgrade", owner = "dev_b", desc = "活动降级")
    boolean isNiuDowngrade();

    @AppSettingGetter(key = "cooling", owner = "dev_a", desc = "cooling配置")
    @TypeConverter(GsonConverter.class)
    CoolingConfig getCoolingConfig();

    @AppSettingGetter(key = "prefetch_window", owner = "dev_a", desc = "前端prefetch_window配置")
    @TypeConverter(GsonConverter.class)
    JsonObject getPrefetchWindowModel();

    /**
     * Kept as a raw JsonObject so it can carry fields the app does not model.
     */
    @AppSettingGetter(key = "extra", owner = "dev_b", desc = "extra给前端使用的，前端可以随便加字段")
    @TypeConverter(GsonConverter.class)
    JsonObject getExtra();

    @AppSettingGetter(key = "downloader", owner = "dev_f", desc = "下载相关配置")
    @TypeConverter(GsonConverter.class)
    DownloadSettings getDownloadSettings();
}
