/*
 * Declares the module's persisted local values as getter and setter pairs, each bound by
 * annotation to a storage key, with a default given where it is not the type's zero value. The
 * implementation class repeats each key and default as literals, so a change here must be mirrored
 * there for the two to agree. Getters return the default until the paired setter has stored a
 * value.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;

/**
 * This annotation gives the storage key and settings id for the whole group, and each method below
 * names its own key within it.
 */
@Settings(storageKey = "niu_new_year_local", settingsId = "niu_new_year_settings_2021")
public interface NiuLocalNewYearSettings extends ILocalSettings {

    /**
     * The getter and setter of each pair carry the same key string, because the implementation
     * reads and writes each value under one literal.
     */
    @LocalSettingGetter(key = "key_last_user_id")
    String getLastUserId();

    @LocalSettingSetter(key = "key_last_user_id")
    void setLastUserId(String userId);

    @LocalSettingGetter(key = "key_is_login")
    boolean getIsLogin();

    @LocalSettingSetter(key = "key_is_login")
    void setIsLogin(boolean isLogin);

    @LocalSettingGetter(key = "key_last_update_settings_time")
    long getLastUpdateSettingsTimeStamp();

    @LocalSettingSetter(key = "key_last_update_settings_time")
    void setLastUpdateSettingsTimeStamp(long time);

    @LocalSettingGetter(key = "key_bind_dialog_count")
    int getBindDialogCount();

    @LocalSettingSetter(key = "key_bind_dialog_count")
    void setBindDialogCount(int count);

    @LocalSettingGetter(key = "key_bind_dialog_count_finish")
    boolean getIsBindDialogCountFinish();

    @LocalSettingSetter(key = "key_bind_dialog_count_finish")
    void setIsBindDialogCountFinish(boolean isFinish);

    @LocalSettingGetter(key = "key_time_interval")
    long getTimeInterval();

    @LocalSettingSetter(key = "key_time_interval")
    void setTimeInterval(long time);

    /**
     * With defaultInt = -1, the implementation returns -1 when the key is absent, which keeps it
     * apart from a stored 0.
     */
    @LocalSettingGetter(defaultInt = -1, key = "key_finish_order_rain_id")
    int getFinishOrderRainId();

    @LocalSettingSetter(key = "key_finish_order_rain_id")
    void setFinishOrderRainId(int rainId);

    @LocalSettingGetter(defaultInt = -1, key = "key_finish_alert_rain_id")
    int getFinishAlertRainId();

    @LocalSettingSetter(key = "key_finish_alert_rain_id")
    void setFinishAlertRainId(int rainId);

    /**
     * This rain id is typed String, unlike the two int ids above, so its absent value is an empty
     * string rather than -1.
     */
    @LocalSettingGetter(key = "key_finish_rain_id")
    String getFinishRainId();

    @LocalSettingSetter(key = "key_finish_rain_id")
    void setFinishRainId(String rainId);

    @LocalSettingGetter(key = "key_last_server_time")
    long getLastServerTime();

    @LocalSettingSetter(key = "key_last_server_time")
    void setLastServerTime(long time);

    /**
     * The key name and the method name differ; the key alone decides what is stored and read.
     */
    @LocalSettingGetter(key = "key_device_error_tips")
    String getDeviceErrorBean();

    @LocalSettingSetter(key = "key_device_error_tips")
    void setDeviceErrorBean(String bean);

    @LocalSettingGetter(key = "key_device_error_code")
    int getDeviceErrorCode();

    @LocalSettingSetter(key = "key_device_error_code")
    void setDeviceErrorCode(int code);

    @LocalSettingGetter(key = "key_form_route_domain")
    String getRouteDomain();

    @LocalSettingSetter(key = "key_form_route_domain")
    void setRouteDomain(String domain);

    /**
     * Typed long on both sides, so the implementation uses getLong and putLong for this key.
     */
    @LocalSettingGetter(key = "key_form_route_id")
    long getRouteId();

    @LocalSettingSetter(key = "key_form_route_id")
    void setRouteId(long id);

    @LocalSettingGetter(key = "key_niu_base")
    String getNiuBase();

    @LocalSettingSetter(key = "key_niu_base")
    void setNiuBase(String base);

    @LocalSettingGetter(key = "key_niu_data")
    String getNiuData();

    @LocalSettingSetter(key = "key_niu_data")
    void setNiuData(String data);

    //牛气冲天活动数据
    @LocalSettingGetter(key = "key_niu_act_hash")
    String getNiuActHash();

    @LocalSettingSetter(key = "key_niu_act_hash")
    void setNiuActHash(String hash);

    //bdn环境
    @LocalSettingGetter(key = "key_bdn_evn")
    String getBdnEnv();

    @LocalSettingSetter(key = "key_bdn_evn")
    void setBdnEnv(String bdnEnv);

    /**
     * With defaultBoolean = true, this is the one boolean here that reads true before anything has
     * been written.
     */
    @LocalSettingGetter(key = "niu_need_upload_apps", defaultBoolean = true)
    boolean getNeedUploadApps();

    @LocalSettingSetter(key = "niu_need_upload_apps")
    void setNeedUploadApps(boolean need);

    @LocalSettingGetter(key = "niu_copy_lottie_sdk_code")
    int getCopyLottieSDKCode();

    @LocalSettingSetter(key = "niu_copy_lottie_sdk_code")
    void setCopyLottieSDKCode(int code);

    @LocalSettingGetter(key = "niu_task_timer_card_interval")
    int getTaskTimerCardInterval();

    @LocalSettingSetter(key = "niu_task_timer_card_interval")
    void setTaskTimerCardInterval(int interval);

    @LocalSettingGetter(key = "niu_task_timer_card_duration")
    long getTaskTimerCardDuration();

    @LocalSettingSetter(key = "niu_task_timer_card_duration")
    void setTaskTimerCardDuration(long duration);

    @LocalSettingGetter(key = "niu_task_timer_gold_date")
    String getTaskTimerGoldDate();

    @LocalSettingSetter(key = "niu_task_timer_gold_date")
    void setTaskTimerGoldDate(String date);

    @LocalSettingGetter(key = "niu_task_timer_gold_from_aid")
    int getTaskTimerGoldFromAid();

    @LocalSettingSetter(key = "niu_task_timer_gold_from_aid")
    void setTaskTimerGoldFromAid(int aid);

    /**
     * The gold duration is a long while the gold interval below is an int; each implementation
     * method must use the typed storage call matching its declaration.
     */
    @LocalSettingGetter(key = "niu_task_timer_gold_duration")
    long getTaskTimerGoldDuration();

    @LocalSettingSetter(key = "niu_task_timer_gold_duration")
    void setTaskTimerGoldDuration(long duration);

    @LocalSettingGetter(key = "niu_task_timer_gold_interval")
    int getTaskTimerGoldInterval();

    /**
     * Int-typed like the card interval, while both matching durations are long.
     */
    @LocalSettingSetter(key = "niu_task_timer_gold_interval")
    void setTaskTimerGoldInterval(int interval);
}
