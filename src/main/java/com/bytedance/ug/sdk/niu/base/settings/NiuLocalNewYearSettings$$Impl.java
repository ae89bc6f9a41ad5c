/*
 * Keeps each of the module's local values in the Storage given to the constructor, under a fixed
 * string key per value. Every getter first checks that storage exists and holds its key, and
 * returns the stored value or else a default. The default is an empty string, 0 or false, except
 * for two rain ids (-1) and the upload flag (true). Every setter writes its key and then calls
 * apply. mStorage is the only state the methods use, and each getter reads the exact key its
 * paired setter writes.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds no copy of any value itself; all values live in mStorage, so two instances built on the
 * same Storage object see each other's writes.
 */
public class NiuLocalNewYearSettings$$Impl implements NiuLocalNewYearSettings {


    private static final Gson GSON = new Gson();
    /**
     * May be null, and every method checks it before use; with no storage, getters return their
     * defaults and setters drop the value without any error.
     */
    private Storage mStorage;
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @Override
        public <T> T create(Class<T> clazz) {
            return null;
        }
    };

    /**
     * The storage is kept as given with no null check, so passing null is allowed and only makes
     * every method fall back as described on the field.
     */
    public NiuLocalNewYearSettings$$Impl(Storage storage) {
        mStorage = storage;
    }

    @Override
    public String getBdnEnv() {
        // Both checks must pass before storage is read; because of the contains test, the default
        // below is used only when the key was never written, so a stored empty string or zero
        // comes back as stored.
        if (mStorage != null) {
            if (mStorage.contains("key_bdn_evn")) {
                // Reads the same literal key that setBdnEnv writes; if the two strings ever
                // differ, written values would never be read back.
                return mStorage.getString("key_bdn_evn");
            }
        }
        // The fallback is an empty string, not null, whenever the key is absent or storage is
        // missing.
        return "";
    }

    @Override
    public int getBindDialogCount() {
        if (mStorage != null) {
            if (mStorage.contains("key_bind_dialog_count")) {
                return mStorage.getInt("key_bind_dialog_count");
            }
        }
        // Zero when absent, so a count that was never stored reads the same as a count stored as
        // 0.
        return 0;
    }

    @Override
    public int getCopyLottieSDKCode() {
        if (mStorage != null) {
            if (mStorage.contains("niu_copy_lottie_sdk_code")) {
                return mStorage.getInt("niu_copy_lottie_sdk_code");
            }
        }
        return 0;
    }

    @Override
    public String getDeviceErrorBean() {
        if (mStorage != null) {
            if (mStorage.contains("key_device_error_tips")) {
                // Backed by key_device_error_tips, the same key setDeviceErrorBean writes; the
                // key, not the method name, decides which value is returned.
                return mStorage.getString("key_device_error_tips");
            }
        }
        return "";
    }

    @Override
    public int getDeviceErrorCode() {
        if (mStorage != null) {
            if (mStorage.contains("key_device_error_code")) {
                return mStorage.getInt("key_device_error_code");
            }
        }
        return 0;
    }

    @Override
    public int getFinishAlertRainId() {
        if (mStorage != null) {
            if (mStorage.contains("key_finish_alert_rain_id")) {
                return mStorage.getInt("key_finish_alert_rain_id");
            }
        }
        // The -1 matches defaultInt = -1 on the interface getter, so an absent id reads as -1 and
        // a stored 0 stays distinguishable from it.
        return -1;
    }

    @Override
    public int getFinishOrderRainId() {
        if (mStorage != null) {
            if (mStorage.contains("key_finish_order_rain_id")) {
                return mStorage.getInt("key_finish_order_rain_id");
            }
        }
        // The same -1 fallback as the alert rain id, again matching the interface's defaultInt.
        return -1;
    }

    @Override
    public String getFinishRainId() {
        if (mStorage != null) {
            if (mStorage.contains("key_finish_rain_id")) {
                return mStorage.getString("key_finish_rain_id");
            }
        }
        // Unlike the two int rain ids, this one is a String and falls back to an empty string
        // rather than -1.
        return "";
    }

    @Override
    public boolean getIsBindDialogCountFinish() {
        if (mStorage != null) {
            if (mStorage.contains("key_bind_dialog_count_finish")) {
                return mStorage.getBoolean("key_bind_dialog_count_finish");
            }
        }
        // Returns false until setIsBindDialogCountFinish stores a value.
        return false;
    }

    @Override
    public boolean getIsLogin() {
        if (mStorage != null) {
            if (mStorage.contains("key_is_login")) {
                return mStorage.getBoolean("key_is_login");
            }
        }
        return false;
    }

    @Override
    public long getLastServerTime() {
        if (mStorage != null) {
            if (mStorage.contains("key_last_server_time")) {
                return mStorage.getLong("key_last_server_time");
            }
        }
        // Returns 0 when no time was stored, the same value a stored 0 would give.
        return 0;
    }

    @Override
    public long getLastUpdateSettingsTimeStamp() {
        if (mStorage != null) {
            if (mStorage.contains("key_last_update_settings_time")) {
                return mStorage.getLong("key_last_update_settings_time");
            }
        }
        return 0;
    }

    @Override
    public String getLastUserId() {
        if (mStorage != null) {
            if (mStorage.contains("key_last_user_id")) {
                return mStorage.getString("key_last_user_id");
            }
        }
        return "";
    }

    @Override
    public boolean getNeedUploadApps() {
        if (mStorage != null) {
            if (mStorage.contains("niu_need_upload_apps")) {
                return mStorage.getBoolean("niu_need_upload_apps");
            }
        }
        // This is the only boolean getter whose fallback is true, matching defaultBoolean = true
        // on the interface; it reads true until setNeedUploadApps(false) is stored.
        return true;
    }

    @Override
    public String getNiuActHash() {
        if (mStorage != null) {
            if (mStorage.contains("key_niu_act_hash")) {
                return mStorage.getString("key_niu_act_hash");
            }
        }
        return "";
    }

    @Override
    public String getNiuBase() {
        if (mStorage != null) {
            if (mStorage.contains("key_niu_base")) {
                return mStorage.getString("key_niu_base");
            }
        }
        return "";
    }

    @Override
    public String getNiuData() {
        if (mStorage != null) {
            if (mStorage.contains("key_niu_data")) {
                return mStorage.getString("key_niu_data");
            }
        }
        return "";
    }

    @Override
    public String getRouteDomain() {
        if (mStorage != null) {
            if (mStorage.contains("key_form_route_domain")) {
                return mStorage.getString("key_form_route_domain");
            }
        }
        return "";
    }

    @Override
    public long getRouteId() {
        if (mStorage != null) {
            if (mStorage.contains("key_form_route_id")) {
                // Stored and read as a long, so ids beyond the int range round-trip unchanged
                // through setRouteId.
                return mStorage.getLong("key_form_route_id");
            }
        }
        return 0;
    }

    @Override
    public long getTaskTimerCardDuration() {
        if (mStorage != null) {
            if (mStorage.contains("niu_task_timer_card_duration")) {
                return mStorage.getLong("niu_task_timer_card_duration");
            }
        }
        return 0;
    }

    @Override
    public int getTaskTimerCardInterval() {
        if (mStorage != null) {
            if (mStorage.contains("niu_task_timer_card_interval")) {
                return mStorage.getInt("niu_task_timer_card_interval");
            }
        }
        return 0;
    }

    @Override
    public String getTaskTimerGoldDate() {
        if (mStorage != null) {
            if (mStorage.contains("niu_task_timer_gold_date")) {
                return mStorage.getString("niu_task_timer_gold_date");
            }
        }
        return "";
    }

    @Override
    public long getTaskTimerGoldDuration() {
        if (mStorage != null) {
            if (mStorage.contains("niu_task_timer_gold_duration")) {
                // Read as a long, while the matching gold interval key is read as an int; the
                // getter type must match the put type used by the setter.
                return mStorage.getLong("niu_task_timer_gold_duration");
            }
        }
        return 0;
    }

    @Override
    public int getTaskTimerGoldFromAid() {
        if (mStorage != null) {
            if (mStorage.contains("niu_task_timer_gold_from_aid")) {
                return mStorage.getInt("niu_task_timer_gold_from_aid");
            }
        }
        return 0;
    }

    @Override
    public int getTaskTimerGoldInterval() {
        if (mStorage != null) {
            if (mStorage.contains("niu_task_timer_gold_interval")) {
                return mStorage.getInt("niu_task_timer_gold_interval");
            }
        }
        return 0;
    }

    @Override
    public long getTimeInterval() {
        if (mStorage != null) {
            if (mStorage.contains("key_time_interval")) {
                return mStorage.getLong("key_time_interval");
            }
        }
        return 0;
    }

    @Override
    public void setBdnEnv(String value) {
        // Skipped entirely when storage is null, so the write is lost without any error or return
        // value.
        if (mStorage != null) {
            mStorage.putString("key_bdn_evn", value);
            // Each setter calls apply right after its single put, so every value is handed to
            // storage on its own call rather than batched with other setters.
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

    @Override
    public void setFinishAlertRainId(int value) {
        if (mStorage != null) {
            mStorage.putInt("key_finish_alert_rain_id", value);
            mStorage.apply();
        }
    }

    @Override
    public void setFinishOrderRainId(int value) {
        if (mStorage != null) {
            mStorage.putInt("key_finish_order_rain_id", value);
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
    public void setIsBindDialogCountFinish(boolean value) {
        if (mStorage != null) {
            // Writing false here is stored explicitly, so getIsBindDialogCountFinish then returns
            // it through the contains branch instead of the default.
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

    @Override
    public void setNeedUploadApps(boolean value) {
        if (mStorage != null) {
            // Storing false overrides the true fallback that getNeedUploadApps returns for a
            // missing key.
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

    @Override
    public void setNiuData(String value) {
        if (mStorage != null) {
            mStorage.putString("key_niu_data", value);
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

    @Override
    public void setRouteId(long value) {
        if (mStorage != null) {
            // Uses putLong to match the getLong read in getRouteId; writing this key with another
            // type would break that read.
            mStorage.putLong("key_form_route_id", value);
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

    @Override
    public void setTimeInterval(long value) {
        if (mStorage != null) {
            mStorage.putLong("key_time_interval", value);
            // Same put-then-apply pattern; the key matches the one getTimeInterval reads as a
            // long.
            mStorage.apply();
        }
    }
}
