/*
 * Persists a fixed set of values by string key through the Storage handed to the constructor, with
 * one getter and one setter per key. Each getter returns the stored value only when the storage
 * exists and already contains its key. Otherwise it returns a fixed default: 0, 0L, 0.0f, false or
 * the empty string, except -1 for the finish alert rain id and true for the upload flag. Each
 * setter writes one typed value and calls apply straight away, and does nothing when the storage
 * is null. The only state the methods share is mStorage, which is assigned only in the
 * constructor.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Each key string here must match the key attribute on the same method in NiuLocalSettings. A
 * getter and setter for one key must use the paired typed Storage calls, for example getInt with
 * putInt or getLong with putLong, because a key is written by one typed put and read back by the
 * matching typed get.
 */
public class NiuLocalSettings$$Impl implements com.bytedance.ug.sdk.niu.base.settings.NiuLocalSettings {
  private static final com.google.gson.Gson GSON = new Gson();
  private final ConcurrentHashMap<String,Object> mCachedSettings = new ConcurrentHashMap<>();
  private final InstanceCreator mInstanceCreator = new InstanceCreator(){
    @Override
    public <T> T create(Class<T> type) {
      return null;
    }
  };
  /**
   * May be null: every method checks it first, so a null storage makes getters return their
   * defaults and setters do nothing, instead of throwing.
   */
  private Storage mStorage;

  /**
   * @param storage the storage backing these settings
   */
  public NiuLocalSettings$$Impl(Storage storage) {
    // There is no copy or null check here; the instance keeps this reference, and all reads and
    // writes go straight to it.
    mStorage = storage;
  }


  /**
   * Reads key_bdn_evn, spelled that way in both annotations and in setBdnEnv. The spelling must
   * stay as it is so values already stored under it are still found.
   */
  @Override
  public String getBdnEnv() {
    // Checking contains before reading means an absent key yields the default written below, which
    // matches the interface annotation, rather than whatever the Storage getter would give. As a
    // result, a stored empty string and a missing key both come back as the empty string.
    if (mStorage != null && mStorage.contains("key_bdn_evn")) {
      return mStorage.getString("key_bdn_evn");
    } else {
      return "";
    }
  }

  /**
   * Returns 0 before any count has been saved, so callers cannot tell a stored 0 from no stored
   * value.
   */
  @Override
  public int getBindDialogCount() {
    if (mStorage != null && mStorage.contains("key_bind_dialog_count")) {
      return mStorage.getInt("key_bind_dialog_count");
    } else {
      return 0;
    }
  }

  /**
   * Reads an int with getInt, paired with putInt in setCopyLottieSDKCode. The fallback is 0 when
   * nothing has been stored.
   */
  @Override
  public int getCopyLottieSDKCode() {
    if (mStorage != null && mStorage.contains("niu_copy_lottie_sdk_code")) {
      return mStorage.getInt("niu_copy_lottie_sdk_code");
    } else {
      return 0;
    }
  }

  /**
   * Returns a String stored under key_device_error_tips, not under a key built from the method
   * name. Renaming the method must keep this key, or earlier stored text is no longer read.
   */
  @Override
  public String getDeviceErrorBean() {
    if (mStorage != null && mStorage.contains("key_device_error_tips")) {
      return mStorage.getString("key_device_error_tips");
    } else {
      return "";
    }
  }

  @Override
  public int getDeviceErrorCode() {
    if (mStorage != null && mStorage.contains("key_device_error_code")) {
      return mStorage.getInt("key_device_error_code");
    } else {
      return 0;
    }
  }

  /**
   * Falls back to 0.0f. The value is read with getFloat, so setDeviceScore has to keep writing
   * with putFloat.
   */
  @Override
  public float getDeviceScore() {
    if (mStorage != null && mStorage.contains("key_device_score")) {
      return mStorage.getFloat("key_device_score");
    } else {
      return 0.0f;
    }
  }

  /**
   * Unlike the other int getters, this one falls back to -1, matching defaultInt = -1 on the
   * interface. A stored 0 therefore comes back as 0, while no stored id comes back as -1.
   */
  @Override
  public int getFinishAlertRainId() {
    if (mStorage != null && mStorage.contains("key_finish_alert_rain_id")) {
      return mStorage.getInt("key_finish_alert_rain_id");
    } else {
      return -1;
    }
  }

  @Override
  public String getFinishRainId() {
    if (mStorage != null && mStorage.contains("key_finish_rain_id")) {
      return mStorage.getString("key_finish_rain_id");
    } else {
      return "";
    }
  }

  /**
   * The global ping getters for lantern, popup, rain and time table all read strings and return
   * the empty string for a missing key, so callers must treat an empty result as "nothing saved".
   */
  @Override
  public String getGlobalPingLantern() {
    if (mStorage != null && mStorage.contains("niu_global_ping_lantern")) {
      return mStorage.getString("niu_global_ping_lantern");
    } else {
      return "";
    }
  }

  @Override
  public String getGlobalPingPopup() {
    if (mStorage != null && mStorage.contains("niu_global_ping_popup")) {
      return mStorage.getString("niu_global_ping_popup");
    } else {
      return "";
    }
  }

  @Override
  public String getGlobalPingRain() {
    if (mStorage != null && mStorage.contains("niu_global_ping_rain")) {
      return mStorage.getString("niu_global_ping_rain");
    } else {
      return "";
    }
  }

  /**
   * The fallback of 0 matches the explicit defaultInt = 0 on the interface.
   */
  @Override
  public int getGlobalPingResVersion() {
    if (mStorage != null && mStorage.contains("niu_global_ping_res_version")) {
      return mStorage.getInt("niu_global_ping_res_version");
    } else {
      return 0;
    }
  }

  @Override
  public String getGlobalPingTimeTable() {
    if (mStorage != null && mStorage.contains("niu_global_ping_time_table")) {
      return mStorage.getString("niu_global_ping_time_table");
    } else {
      return "";
    }
  }

  @Override
  public String getInAppNotificationRain() {
    if (mStorage != null && mStorage.contains("niu_inapp_notify_rain")) {
      return mStorage.getString("niu_inapp_notify_rain");
    } else {
      return "";
    }
  }

  /**
   * Reads false both when nothing is stored and when false was stored. Only a prior
   * setIsBindDialogCountFinish(true) makes this return true.
   */
  @Override
  public boolean getIsBindDialogCountFinish() {
    if (mStorage != null && mStorage.contains("key_bind_dialog_count_finish")) {
      return mStorage.getBoolean("key_bind_dialog_count_finish");
    } else {
      return false;
    }
  }

  /**
   * Returns false until setIsLogin has stored a value, and also whenever the storage is null.
   */
  @Override
  public boolean getIsLogin() {
    if (mStorage != null && mStorage.contains("key_is_login")) {
      return mStorage.getBoolean("key_is_login");
    } else {
      return false;
    }
  }

  /**
   * Reads key niu_lantern_notify_rain, a key that does not follow the method name. It must stay
   * paired with setLanternNotificationShownIds.
   */
  @Override
  public String getLanternNotificationShownIds() {
    if (mStorage != null && mStorage.contains("niu_lantern_notify_rain")) {
      return mStorage.getString("niu_lantern_notify_rain");
    } else {
      return "";
    }
  }

  /**
   * Long value with a 0L fallback, so a caller comparing against it sees 0 before the first
   * setLastServerTime.
   */
  @Override
  public long getLastServerTime() {
    if (mStorage != null && mStorage.contains("key_last_server_time")) {
      return mStorage.getLong("key_last_server_time");
    } else {
      return 0L;
    }
  }

  /**
   * Returns 0L until a timestamp has been saved, so a caller comparing against it sees the stored
   * value as far in the past.
   */
  @Override
  public long getLastUpdateSettingsTimeStamp() {
    if (mStorage != null && mStorage.contains("key_last_update_settings_time")) {
      return mStorage.getLong("key_last_update_settings_time");
    } else {
      return 0L;
    }
  }

  @Override
  public String getLastUserId() {
    if (mStorage != null && mStorage.contains("key_last_user_id")) {
      return mStorage.getString("key_last_user_id");
    } else {
      return "";
    }
  }

  /**
   * This is the only getter whose fallback is true, taken from defaultBoolean = true on the
   * interface. With no storage or no saved value the result is true, and only an explicit
   * setNeedUploadApps(false) makes it false.
   */
  @Override
  public boolean getNeedUploadApps() {
    if (mStorage != null && mStorage.contains("niu_need_upload_apps")) {
      return mStorage.getBoolean("niu_need_upload_apps");
    } else {
      return true;
    }
  }

  @Override
  public String getNiuActHash() {
    if (mStorage != null && mStorage.contains("key_niu_act_hash")) {
      return mStorage.getString("key_niu_act_hash");
    } else {
      return "";
    }
  }

  @Override
  public String getNiuBase() {
    if (mStorage != null && mStorage.contains("key_niu_base")) {
      return mStorage.getString("key_niu_base");
    } else {
      return "";
    }
  }

  /**
   * The 0L fallback matches defaultLong = 0L on the interface.
   */
  @Override
  public long getNiuColdTime() {
    if (mStorage != null && mStorage.contains("niu_cold_time")) {
      return mStorage.getLong("niu_cold_time");
    } else {
      return 0L;
    }
  }

  @Override
  public String getNiuData() {
    if (mStorage != null && mStorage.contains("key_niu_data")) {
      return mStorage.getString("key_niu_data");
    } else {
      return "";
    }
  }

  @Override
  public String getNiuLastPopupMsg() {
    if (mStorage != null && mStorage.contains("niu_last_popup_msg")) {
      return mStorage.getString("niu_last_popup_msg");
    } else {
      return "";
    }
  }

  @Override
  public String getNiuPopupModel() {
    if (mStorage != null && mStorage.contains("niu_popup_model")) {
      return mStorage.getString("niu_popup_model");
    } else {
      return "";
    }
  }

  @Override
  public int getNiuRateLimit() {
    if (mStorage != null && mStorage.contains("niu_rate_limit")) {
      return mStorage.getInt("niu_rate_limit");
    } else {
      return 0;
    }
  }

  /**
   * Reads key_form_route_domain. The route id below uses the same key_form_route_ prefix, with a
   * long value instead of a string.
   */
  @Override
  public String getRouteDomain() {
    if (mStorage != null && mStorage.contains("key_form_route_domain")) {
      return mStorage.getString("key_form_route_domain");
    } else {
      return "";
    }
  }

  @Override
  public long getRouteId() {
    if (mStorage != null && mStorage.contains("key_form_route_id")) {
      return mStorage.getLong("key_form_route_id");
    } else {
      return 0L;
    }
  }

  /**
   * Returns false until a value is stored.
   */
  @Override
  public boolean getTaskTabVisible() {
    if (mStorage != null && mStorage.contains("niu_task_tab_visible")) {
      return mStorage.getBoolean("niu_task_tab_visible");
    } else {
      return false;
    }
  }

  /**
   * The duration is stored as a long while the card interval next to it is an int. Each getter and
   * setter pair keeps one type for its key.
   */
  @Override
  public long getTaskTimerCardDuration() {
    if (mStorage != null && mStorage.contains("niu_task_timer_card_duration")) {
      return mStorage.getLong("niu_task_timer_card_duration");
    } else {
      return 0L;
    }
  }

  @Override
  public int getTaskTimerCardInterval() {
    if (mStorage != null && mStorage.contains("niu_task_timer_card_interval")) {
      return mStorage.getInt("niu_task_timer_card_interval");
    } else {
      return 0;
    }
  }

  /**
   * The gold date is kept as plain text, and the empty string comes back when nothing is stored.
   */
  @Override
  public String getTaskTimerGoldDate() {
    if (mStorage != null && mStorage.contains("niu_task_timer_gold_date")) {
      return mStorage.getString("niu_task_timer_gold_date");
    } else {
      return "";
    }
  }

  /**
   * This duration is a long, while the gold interval below is an int; both fall back to zero.
   */
  @Override
  public long getTaskTimerGoldDuration() {
    if (mStorage != null && mStorage.contains("niu_task_timer_gold_duration")) {
      return mStorage.getLong("niu_task_timer_gold_duration");
    } else {
      return 0L;
    }
  }

  @Override
  public int getTaskTimerGoldFromAid() {
    if (mStorage != null && mStorage.contains("niu_task_timer_gold_from_aid")) {
      return mStorage.getInt("niu_task_timer_gold_from_aid");
    } else {
      return 0;
    }
  }

  @Override
  public int getTaskTimerGoldInterval() {
    if (mStorage != null && mStorage.contains("niu_task_timer_gold_interval")) {
      return mStorage.getInt("niu_task_timer_gold_interval");
    } else {
      return 0;
    }
  }

  /**
   * Long value under key_time_interval, with 0L before the first write.
   */
  @Override
  public long getTimeInterval() {
    if (mStorage != null && mStorage.contains("key_time_interval")) {
      return mStorage.getLong("key_time_interval");
    } else {
      return 0L;
    }
  }

  /**
   * Writes under the same key that getBdnEnv reads. With a null storage the value is dropped
   * without any error.
   */
  @Override
  public void setBdnEnv(String value) {
    // The setter applies right after its single put, so each value is committed on its own rather
    // than batched with others.
    if (mStorage != null) {
      mStorage.putString("key_bdn_evn", value);
      mStorage.apply();
    }
  }

  @Override
  public void setBindDialogCount(int value) {
    if (mStorage != null) {
      mStorage.putInt("key_bind_dialog_count", value);
      mStorage.apply();
    }
  }

  @Override
  public void setCopyLottieSDKCode(int value) {
    if (mStorage != null) {
      mStorage.putInt("niu_copy_lottie_sdk_code", value);
      mStorage.apply();
    }
  }

  @Override
  public void setDeviceErrorBean(String value) {
    if (mStorage != null) {
      mStorage.putString("key_device_error_tips", value);
      mStorage.apply();
    }
  }

  @Override
  public void setDeviceErrorCode(int value) {
    if (mStorage != null) {
      mStorage.putInt("key_device_error_code", value);
      mStorage.apply();
    }
  }

  /**
   * Uses putFloat so that getDeviceScore's getFloat reads it back.
   */
  @Override
  public void setDeviceScore(float value) {
    if (mStorage != null) {
      mStorage.putFloat("key_device_score", value);
      mStorage.apply();
    }
  }

  /**
   * Storing -1 makes a later read look the same as having stored nothing, because -1 is
   * getFinishAlertRainId's fallback.
   */
  @Override
  public void setFinishAlertRainId(int value) {
    if (mStorage != null) {
      mStorage.putInt("key_finish_alert_rain_id", value);
      mStorage.apply();
    }
  }

  @Override
  public void setFinishRainId(String value) {
    if (mStorage != null) {
      mStorage.putString("key_finish_rain_id", value);
      mStorage.apply();
    }
  }

  @Override
  public void setGlobalPingLantern(String value) {
    if (mStorage != null) {
      mStorage.putString("niu_global_ping_lantern", value);
      mStorage.apply();
    }
  }

  @Override
  public void setGlobalPingPopup(String value) {
    if (mStorage != null) {
      mStorage.putString("niu_global_ping_popup", value);
      mStorage.apply();
    }
  }

  @Override
  public void setGlobalPingRain(String value) {
    if (mStorage != null) {
      mStorage.putString("niu_global_ping_rain", value);
      mStorage.apply();
    }
  }

  @Override
  public void setGlobalPingResVersion(int value) {
    if (mStorage != null) {
      mStorage.putInt("niu_global_ping_res_version", value);
      mStorage.apply();
    }
  }

  @Override
  public void setGlobalPingTimeTable(String value) {
    if (mStorage != null) {
      mStorage.putString("niu_global_ping_time_table", value);
      mStorage.apply();
    }
  }

  @Override
  public void setInAppNotificationRain(String value) {
    if (mStorage != null) {
      mStorage.putString("niu_inapp_notify_rain", value);
      mStorage.apply();
    }
  }

  /**
   * Writing false here gives the same read result as never writing, since false is the getter's
   * fallback.
   */
  @Override
  public void setIsBindDialogCountFinish(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("key_bind_dialog_count_finish", value);
      mStorage.apply();
    }
  }

  @Override
  public void setIsLogin(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("key_is_login", value);
      mStorage.apply();
    }
  }

  @Override
  public void setLanternNotificationShownIds(String value) {
    if (mStorage != null) {
      mStorage.putString("niu_lantern_notify_rain", value);
      mStorage.apply();
    }
  }

  /**
   * Stored as a long with putLong, matching getLastServerTime's getLong.
   */
  @Override
  public void setLastServerTime(long value) {
    if (mStorage != null) {
      mStorage.putLong("key_last_server_time", value);
      mStorage.apply();
    }
  }

  @Override
  public void setLastUpdateSettingsTimeStamp(long value) {
    if (mStorage != null) {
      mStorage.putLong("key_last_update_settings_time", value);
      mStorage.apply();
    }
  }

  @Override
  public void setLastUserId(String value) {
    if (mStorage != null) {
      mStorage.putString("key_last_user_id", value);
      mStorage.apply();
    }
  }

  /**
   * Needed to turn the flag off. Because the getter falls back to true, storing false is the only
   * way getNeedUploadApps returns false.
   */
  @Override
  public void setNeedUploadApps(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("niu_need_upload_apps", value);
      mStorage.apply();
    }
  }

  @Override
  public void setNiuActHash(String value) {
    if (mStorage != null) {
      mStorage.putString("key_niu_act_hash", value);
      mStorage.apply();
    }
  }

  @Override
  public void setNiuBase(String value) {
    if (mStorage != null) {
      mStorage.putString("key_niu_base", value);
      mStorage.apply();
    }
  }

  /**
   * Writes the value read by getNiuColdTime, which returns 0L before this is called.
   */
  @Override
  public void setNiuColdTime(long value) {
    if (mStorage != null) {
      mStorage.putLong("niu_cold_time", value);
      mStorage.apply();
    }
  }

  @Override
  public void setNiuData(String value) {
    if (mStorage != null) {
      mStorage.putString("key_niu_data", value);
      mStorage.apply();
    }
  }

  @Override
  public void setNiuLastPopupMsg(String value) {
    if (mStorage != null) {
      mStorage.putString("niu_last_popup_msg", value);
      mStorage.apply();
    }
  }

  @Override
  public void setNiuPopupModel(String value) {
    if (mStorage != null) {
      mStorage.putString("niu_popup_model", value);
      mStorage.apply();
    }
  }

  @Override
  public void setNiuRateLimit(int value) {
    if (mStorage != null) {
      mStorage.putInt("niu_rate_limit", value);
      mStorage.apply();
    }
  }

  @Override
  public void setRouteDomain(String value) {
    if (mStorage != null) {
      mStorage.putString("key_form_route_domain", value);
      mStorage.apply();
    }
  }

  /**
   * Uses putLong, paired with getLong in getRouteId under key_form_route_id.
   */
  @Override
  public void setRouteId(long value) {
    if (mStorage != null) {
      mStorage.putLong("key_form_route_id", value);
      mStorage.apply();
    }
  }

  /**
   * Writes the flag read by getTaskTabVisible, which is false until this stores true.
   */
  @Override
  public void setTaskTabVisible(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("niu_task_tab_visible", value);
      mStorage.apply();
    }
  }

  @Override
  public void setTaskTimerCardDuration(long value) {
    if (mStorage != null) {
      mStorage.putLong("niu_task_timer_card_duration", value);
      mStorage.apply();
    }
  }

  @Override
  public void setTaskTimerCardInterval(int value) {
    if (mStorage != null) {
      mStorage.putInt("niu_task_timer_card_interval", value);
      mStorage.apply();
    }
  }

  /**
   * Stores the gold date text as given, with no parsing or checking here.
   */
  @Override
  public void setTaskTimerGoldDate(String value) {
    if (mStorage != null) {
      mStorage.putString("niu_task_timer_gold_date", value);
      mStorage.apply();
    }
  }

  @Override
  public void setTaskTimerGoldDuration(long value) {
    if (mStorage != null) {
      mStorage.putLong("niu_task_timer_gold_duration", value);
      mStorage.apply();
    }
  }

  @Override
  public void setTaskTimerGoldFromAid(int value) {
    if (mStorage != null) {
      mStorage.putInt("niu_task_timer_gold_from_aid", value);
      mStorage.apply();
    }
  }

  @Override
  public void setTaskTimerGoldInterval(int value) {
    if (mStorage != null) {
      mStorage.putInt("niu_task_timer_gold_interval", value);
      mStorage.apply();
    }
  }

  /**
   * Pairs with getTimeInterval: both use key_time_interval with long values, and 0L is read back
   * before anything is stored.
   */
  @Override
  public void setTimeInterval(long value) {
    if (mStorage != null) {
      mStorage.putLong("key_time_interval", value);
      mStorage.apply();
    }
  }
}
