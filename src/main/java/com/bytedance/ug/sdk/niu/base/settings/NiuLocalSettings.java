/*
 * Declares the locally persisted values as getter and setter method pairs, each bound by
 * annotation to a string key. Defaults come from defaultInt, defaultLong or defaultBoolean where
 * one is given. NiuLocalSettings$$Impl implements every pair by reading and writing that same key
 * in a Storage. For a missing key it returns the annotation default, or else 0, 0L, 0.0f, false or
 * the empty string by type.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;

/**
 * settingsId and storageKey are values this interface supplies to the settings framework whose
 * annotations it uses. The Impl gets its Storage through its constructor and does not read them
 * itself.
 */
@Settings(settingsId="niu_settings_2021", storageKey="niu_local")
public interface NiuLocalSettings extends ILocalSettings {

    /**
     * The getter and setter share key_time_interval. Changing the key on one without the other,
     * and without changing the Impl, would make reads miss written values.
     */
    @LocalSettingGetter(key = "key_time_interval")
    long getTimeInterval();

    @LocalSettingSetter(key = "key_time_interval")
    void setTimeInterval(long interval);

    @LocalSettingGetter(key = "key_last_user_id")
    String getLastUserId();

    @LocalSettingSetter(key = "key_last_user_id")
    void setLastUserId(String userId);

    /**
     * Both methods take and return long. The Impl reads with getLong and writes with putLong, with
     * 0L for a missing key.
     */
    @LocalSettingGetter(key = "key_last_server_time")
    long getLastServerTime();

    @LocalSettingSetter(key = "key_last_server_time")
    void setLastServerTime(long timeStamp);

    @LocalSettingGetter(key = "key_last_update_settings_time")
    long getLastUpdateSettingsTimeStamp();

    @LocalSettingSetter(key = "key_last_update_settings_time")
    void setLastUpdateSettingsTimeStamp(long settingsTimeStamp);

    /**
     * The key is spelled key_bdn_evn here, in the setter and in the Impl, and all three must
     * match.
     */
    @LocalSettingGetter(key = "key_bdn_evn")
    String getBdnEnv();

    @LocalSettingSetter(key = "key_bdn_evn")
    void setBdnEnv(String env);

    /**
     * The setter is declared before its getter. Declaration order has no effect, because each pair
     * is matched by key.
     */
    @LocalSettingSetter(key = "key_form_route_id")
    void setRouteId(long routeId);

    @LocalSettingGetter(key = "key_form_route_id")
    long getRouteId();


    @LocalSettingSetter(key = "key_form_route_domain")
    void setRouteDomain(String routeDomain);


    @LocalSettingGetter(key = "key_form_route_domain")
    String getRouteDomain();

    /**
     * Float is used only for this pair. The Impl reads with getFloat and returns 0.0f when nothing
     * is stored.
     */
    @LocalSettingGetter(key = "key_device_score")
    float getDeviceScore();

    @LocalSettingSetter(key = "key_device_score")
    void setDeviceScore(float score);

    @LocalSettingGetter(key = "key_device_error_code")
    int getDeviceErrorCode();

    @LocalSettingSetter(key = "key_device_error_code")
    void setDeviceErrorCode(int errorCode);

    /**
     * Returns a String under key_device_error_tips despite the Bean in its name. Callers get the
     * raw stored text, or the empty string.
     */
    @LocalSettingGetter(key = "key_device_error_tips")
    String getDeviceErrorBean();

    @LocalSettingSetter(key = "key_device_error_tips")
    void setDeviceErrorBean(String deviceErrorBean);
    @LocalSettingGetter(key = "key_is_login")
    boolean getIsLogin();

    @LocalSettingSetter(key = "key_is_login")
    void setIsLogin(boolean isLogin);

    @LocalSettingGetter(key = "key_niu_data")
    String getNiuData();

    @LocalSettingSetter(key = "key_niu_data")
    void setNiuData(String data);

    @LocalSettingGetter(key = "key_niu_act_hash")
    String getNiuActHash();

    @LocalSettingSetter(key = "key_niu_act_hash")
    void setNiuActHash(String hash);

    @LocalSettingGetter(key = "key_finish_rain_id")
    String getFinishRainId();

    @LocalSettingSetter(key = "key_finish_rain_id")
    void setFinishRainId(String rainId);

    /**
     * defaultInt = -1 is the only non-zero int default. The Impl returns -1 when the key is
     * absent, so 0 remains available as a real stored id.
     */
    @LocalSettingGetter(key = "key_finish_alert_rain_id", defaultInt = -1)
    int getFinishAlertRainId();

    @LocalSettingSetter(key = "key_finish_alert_rain_id")
    void setFinishAlertRainId(int finishRainId);

    @LocalSettingGetter(key = "key_bind_dialog_count")
    int getBindDialogCount();

    @LocalSettingSetter(key = "key_bind_dialog_count")
    void setBindDialogCount(int count);

    @LocalSettingGetter(key = "key_bind_dialog_count_finish")
    boolean getIsBindDialogCountFinish();

    @LocalSettingSetter(key = "key_bind_dialog_count_finish")
    void setIsBindDialogCountFinish(boolean isFinish);

    @LocalSettingGetter(key = "key_niu_base")
    String getNiuBase();

    @LocalSettingSetter(key = "key_niu_base")
    void setNiuBase(String base);

    /**
     * The key niu_lantern_notify_rain does not follow the method name, and it must stay the same
     * on both annotations.
     */
    @LocalSettingGetter(key = "niu_lantern_notify_rain")
    String getLanternNotificationShownIds();

    @LocalSettingSetter(key = "niu_lantern_notify_rain")
    void setLanternNotificationShownIds(String rainIds);

    /**
     * defaultLong = 0L gives the same fallback as a long getter with no default attribute.
     */
    @LocalSettingGetter(key = "niu_cold_time", defaultLong = 0L)
    long getNiuColdTime();

    @LocalSettingSetter(key = "niu_cold_time")
    void setNiuColdTime(long coldTime);

    @LocalSettingGetter(key = "niu_copy_lottie_sdk_code")
    int getCopyLottieSDKCode();

    @LocalSettingSetter( key = "niu_copy_lottie_sdk_code"
    )
    void setCopyLottieSDKCode( int value);

    /**
     * defaultInt = 0 gives the same result as leaving the default out. The Impl returns 0 for a
     * missing version.
     */
    @LocalSettingGetter(key = "niu_global_ping_res_version", defaultInt = 0)
    int getGlobalPingResVersion();

    @LocalSettingSetter(key = "niu_global_ping_res_version")
    void setGlobalPingResVersion(int version);

    @LocalSettingGetter(key = "niu_global_ping_time_table")
    String getGlobalPingTimeTable();

    @LocalSettingSetter(key = "niu_global_ping_time_table")
    void setGlobalPingTimeTable(String table);

    @LocalSettingGetter(key = "niu_inapp_notify_rain")
    String getInAppNotificationRain();

    @LocalSettingSetter(key = "niu_inapp_notify_rain")
    void setInAppNotificationRain(String data);

    @LocalSettingGetter(key = "niu_global_ping_popup")
    String getGlobalPingPopup();

    @LocalSettingSetter(key = "niu_global_ping_popup")
    void setGlobalPingPopup(String popupData);

    @LocalSettingGetter(key = "niu_global_ping_lantern")
    String getGlobalPingLantern();

    @LocalSettingSetter(key = "niu_global_ping_lantern")
    void setGlobalPingLantern(String lanternData);

    /**
     * The gold and card durations are long while their intervals are int. Each getter and setter
     * pair must keep its type in step with the Impl.
     */
    @LocalSettingGetter(key = "niu_task_timer_gold_duration")
    long getTaskTimerGoldDuration();

    @LocalSettingSetter(key = "niu_task_timer_gold_duration")
    void setTaskTimerGoldDuration(long timerGoldDuration);

    @LocalSettingGetter(key = "niu_task_timer_gold_interval")
    int getTaskTimerGoldInterval();

    @LocalSettingSetter(key = "niu_task_timer_gold_interval")
    void setTaskTimerGoldInterval(int taskTimerGoldInterval);

    @LocalSettingGetter(key = "niu_task_timer_card_duration")
    long getTaskTimerCardDuration();

    @LocalSettingSetter(key = "niu_task_timer_card_duration")
    void setTaskTimerCardDuration(long timerCardDuration);

    @LocalSettingGetter(key = "niu_task_timer_card_interval")
    int getTaskTimerCardInterval();

    @LocalSettingSetter(key = "niu_task_timer_card_interval")
    void setTaskTimerCardInterval(int taskTimerCardInterval);

    @LocalSettingGetter(key = "niu_task_timer_gold_date")
    String getTaskTimerGoldDate();

    @LocalSettingSetter(key = "niu_task_timer_gold_date")
    void setTaskTimerGoldDate(String taskTimerGoldDate);

    @LocalSettingGetter(key = "niu_task_timer_gold_from_aid")
    int getTaskTimerGoldFromAid();

    @LocalSettingSetter(key = "niu_task_timer_gold_from_aid")
    void setTaskTimerGoldFromAid(int taskTimerGoldFromAid);

    @LocalSettingGetter(key = "niu_task_tab_visible")
    boolean getTaskTabVisible();

    @LocalSettingSetter(key = "niu_task_tab_visible")
    void setTaskTabVisible(boolean taskTabVisible);

    @LocalSettingGetter(key = "niu_global_ping_rain")
    String getGlobalPingRain();

    @LocalSettingSetter(key = "niu_global_ping_rain")
    void setGlobalPingRain(String data);

    /**
     * defaultBoolean = true makes this the only boolean here that reads true before any write.
     */
    @LocalSettingGetter(key = "niu_need_upload_apps",defaultBoolean = true)
    boolean getNeedUploadApps();

    @LocalSettingSetter(key = "niu_need_upload_apps")
    void setNeedUploadApps(boolean needUploadApps);

    @LocalSettingGetter(key = "niu_popup_model")
    String getNiuPopupModel();

    @LocalSettingSetter(key = "niu_popup_model")
    void setNiuPopupModel(String niuPopupModel);

    /**
     * The explicit zero default matches what the Impl returns when niu_rate_limit is absent.
     */
    @LocalSettingGetter(key = "niu_rate_limit", defaultInt = 0)
    int getNiuRateLimit();

    @LocalSettingSetter(key = "niu_rate_limit")
    void setNiuRateLimit(int niuRateLimit);

    /**
     * Last pair: a String under niu_last_popup_msg, with the empty string read back before any
     * write.
     */
    @LocalSettingGetter(key = "niu_last_popup_msg")
    String getNiuLastPopupMsg();

    @LocalSettingSetter(key = "niu_last_popup_msg")
    void setNiuLastPopupMsg(String niuLastPopupMsg);

}
