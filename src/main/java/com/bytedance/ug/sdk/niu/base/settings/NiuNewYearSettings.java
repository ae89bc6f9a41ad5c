/*
 * Declares the settings group: each getter binds a server key and either a default or a converter
 * that turns the stored JSON text into its return type. The group is named by storage key
 * niu_new_year_server and settings id niu_new_year_settings_2021, which the implementation uses
 * for version checks and for loading local data.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.ug.sdk.niu.api.model.NiuMonitorModel;
import com.google.gson.JsonObject;

@Settings(storageKey = "niu_new_year_server", settingsId = "niu_new_year_settings_2021")
public interface NiuNewYearSettings extends ISettings {

    /**
     * defaultBoolean true means the switch reads as on until settings store a value.
     */
    @AppSettingGetter(desc = "整体功能开关", defaultBoolean = true, key = "use_niu_switch", owner = "zhangsan")
    boolean useNiuSwitch();

    /**
     * 60 * 60 gives a default of 3600 seconds.
     */
    @AppSettingGetter(desc = "Settings接口轮询间隔，单位秒", defaultInt = 60 * 60, key = "poll_interval", owner = "zhangsan")
    int getSettingsRepeatInterval();

    /**
     * No default is declared, so this reads as 0 until a value is stored.
     */
    @AppSettingGetter(desc = "标记当前settings数据的版本号,过期的时候需要立即更新settings",  key = "version", owner = "zhangsan")
    int getVersion();

    /**
     * GsonConverter parses the stored text into TimeTableSetting; a failed parse yields null.
     */
    @AppSettingGetter(desc = "活动时间表",  key = "time_table", owner = "lisi")
    @TypeConverter(GsonConverter.class)
    TimeTableSetting getTimeTableSetting();

    @AppSettingGetter(desc = "活动降级",  key = "is_niu_downgrade", owner = "lisi")
    boolean isNiuDowngrade();

    @AppSettingGetter(desc = "账号打通相关配置",  key = "passport", owner = "lisi")
    @TypeConverter(GsonConverter.class)
    DeviceModel getDeviceModel();

    @AppSettingGetter(desc = "红包雨相关的配置数据",  key = "rain", owner = "lisi")
    @TypeConverter(GsonConverter.class)
    RainModel getRainModel();

    @AppSettingGetter(desc = "分享相关的配置", key = "share", owner = "wangwu")
    @TypeConverter(GsonConverter.class)
    ShareSetting getShareSetting();

    @AppSettingGetter(desc = "任务相关，包括计时上报，激活上报" , key = "task", owner = "lisi")
    @TypeConverter(GsonConverter.class)
    TaskModel getTaskModel();

    /**
     * Uses its own converter type rather than GsonConverter.
     */
    @AppSettingGetter(desc = "前端配置" , key = "fe", owner = "zhangsan")
    @TypeConverter(FeSettingsConverter.class)
    FeSettings getFeSettings();

    @AppSettingGetter(desc = "common配置" , key = "common", owner = "zhangsan")
    @TypeConverter(CommonSettingsConverter.class)
    CommonSettings getCommonSettings();

    @AppSettingGetter(desc = "cover配置" , key = "cover", owner = "zhangsan")
    @TypeConverter(GsonConverter.class)
    JsonObject getCoverModel();

    @AppSettingGetter(desc = "geckos配置" , key = "geckos", owner = "zhangsan")
    @TypeConverter(GsonConverter.class)
    JsonObject getGeckosModel();

    @AppSettingGetter(desc = "perf_switch配置" , key = "perf_switch", owner = "zhangsan")
    @TypeConverter(GsonConverter.class)
    JsonObject getPerfSwitchModel();

    @AppSettingGetter(desc = "alive_switch配置" , key = "alive_switch", owner = "zhangsan")
    @TypeConverter(GsonConverter.class)
    JsonObject getAliveSwitchModel();

    @AppSettingGetter(desc = "secondary_perf_switch配置" , key = "secondary_perf_switch", owner = "zhangsan")
    @TypeConverter(GsonConverter.class)
    JsonObject getSecondaryPerfSwitchModel();

    @AppSettingGetter(desc = "secondary_keep_alive配置" , key = "secondary_keep_alive", owner = "zhangsan")
    @TypeConverter(GsonConverter.class)
    JsonObject getSecondaryAliveSwitchModel();

    @AppSettingGetter(desc = "fe_niu_disaster_config配置" , key = "fe_niu_disaster_config", owner = "zhangsan")
    @TypeConverter(GsonConverter.class)
    JsonObject getFeNiuDisasterConfig();

    @AppSettingGetter(desc = "fe_origin_disaster_config配置" , key = "fe_origin_disaster_config", owner = "zhangsan")
    @TypeConverter(GsonConverter.class)
    JsonObject getFeOriginDisasterConfig();

    /**
     * The server key is lynx_monitor_android, which is not derived from the method name.
     */
    @AppSettingGetter(desc = "monitor配置" , key = "lynx_monitor_android", owner = "zhaoliu")
    @TypeConverter(GsonConverter.class)
    NiuMonitorModel getMonitorSettings();
}
