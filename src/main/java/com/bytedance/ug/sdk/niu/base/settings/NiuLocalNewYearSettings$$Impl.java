package com.bytedance.ug.sdk.niu.base.settings;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements the settings interface over a Storage. Every getter checks contains() before reading,
 * so a missing key returns the declared default instead of the storage's own fallback.
 */
public class NiuLocalNewYearSettings$$Impl implements NiuLocalNewYearSettings {


    /**
     * Neither GSON nor mCachedSettings is read by any method here.
     */
    private static final Gson GSON = new Gson();
    private Storage mStorage;
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * This creator always returns null for every class it is asked for.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @Override
        public <T> T create(Class<T> clazz) {
            return null;
        }
    };

    /**
     * storage may be null: getters then return defaults and setters silently drop the value.
     */
    public NiuLocalNewYearSettings$$Impl(Storage storage) {
        mStorage = storage;
    }

    @Override
    public String getBdnEnv() {
        // With null storage, this and every getter below skip straight to the default.
        if (mStorage != null) {
            // contains() must run first; a stored empty string is returned as stored, not swapped
            // for the default.
            boolean isMatched = mStorage.contains("key_bdn_evn");
            if (isMatched) {
                String result = mStorage.getString("key_bdn_evn");
                return result;
            }
        }
        String result = "";
        return result;
    }

    @Override
    public int getBindDialogCount() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_bind_dialog_count");
            if (isMatched) {
                int result = mStorage.getInt("key_bind_dialog_count");
                return result;
            }
        }
        int result = 0;
        return result;
    }

    @Override
    public int getCopyLottieSDKCode() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("niu_copy_lottie_sdk_code");
            if (isMatched) {
                int result = mStorage.getInt("niu_copy_lottie_sdk_code");
                return result;
            }
        }
        int result = 0;
        return result;
    }

    @Override
    public String getDeviceErrorBean() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_device_error_tips");
            if (isMatched) {
                String result = mStorage.getString("key_device_error_tips");
                return result;
            }
        }
        String result = "";
        return result;
    }

    @Override
    public int getDeviceErrorCode() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_device_error_code");
            if (isMatched) {
                int result = mStorage.getInt("key_device_error_code");
                return result;
            }
        }
        int result = 0;
        return result;
    }

    @Override
    public int getFinishAlertRainId() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_finish_alert_rain_id");
            if (isMatched) {
                int result = mStorage.getInt("key_finish_alert_rain_id");
                return result;
            }
        }
        // Must match defaultInt = -1 on the interface getter; a 0 here would look like a real rain
        // id.
        int result = -1;
        return result;
    }

    @Override
    public int getFinishOrderRainId() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_finish_order_rain_id");
            if (isMatched) {
                int result = mStorage.getInt("key_finish_order_rain_id");
                return result;
            }
        }
        // Same -1 default as the alert rain id, kept in step with the interface annotation.
        int result = -1;
        return result;
    }

    @Override
    public String getFinishRainId() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_finish_rain_id");
            if (isMatched) {
                String result = mStorage.getString("key_finish_rain_id");
                return result;
            }
        }
        String result = "";
        return result;
    }

    @Override
    public boolean getIsBindDialogCountFinish() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_bind_dialog_count_finish");
            if (isMatched) {
                boolean result = mStorage.getBoolean("key_bind_dialog_count_finish");
                return result;
            }
        }
        boolean result = false;
        return result;
    }

    @Override
    public boolean getIsLogin() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_is_login");
            if (isMatched) {
                boolean result = mStorage.getBoolean("key_is_login");
                return result;
            }
        }
        boolean result = false;
        return result;
    }

    @Override
    public long getLastServerTime() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_last_server_time");
            if (isMatched) {
                long result = mStorage.getLong("key_last_server_time");
                return result;
            }
        }
        long result = 0;
        return result;
    }

    @Override
    public long getLastUpdateSettingsTimeStamp() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_last_update_settings_time");
            if (isMatched) {
                long result = mStorage.getLong("key_last_update_settings_time");
                return result;
            }
        }
        long result = 0;
        return result;
    }

    @Override
    public String getLastUserId() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_last_user_id");
            if (isMatched) {
                String result = mStorage.getString("key_last_user_id");
                return result;
            }
        }
        String result = "";
        return result;
    }

    @Override
    public boolean getNeedUploadApps() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("niu_need_upload_apps");
            if (isMatched) {
                boolean result = mStorage.getBoolean("niu_need_upload_apps");
                return result;
            }
        }
        // true, matching defaultBoolean = true; a stored false still wins because contains() is
        // checked first.
        boolean result = true;
        return result;
    }

    @Override
    public String getNiuActHash() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_niu_act_hash");
            if (isMatched) {
                String result = mStorage.getString("key_niu_act_hash");
                return result;
            }
        }
        String result = "";
        return result;
    }

    @Override
    public String getNiuBase() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_niu_base");
            if (isMatched) {
                String result = mStorage.getString("key_niu_base");
                return result;
            }
        }
        String result = "";
        return result;
    }

    @Override
    public String getNiuData() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_niu_data");
            if (isMatched) {
                String result = mStorage.getString("key_niu_data");
                return result;
            }
        }
        String result = "";
        return result;
    }

    @Override
    public String getRouteDomain() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_form_route_domain");
            if (isMatched) {
                String result = mStorage.getString("key_form_route_domain");
                return result;
            }
        }
        String result = "";
        return result;
    }

    @Override
    public long getRouteId() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_form_route_id");
            if (isMatched) {
                long result = mStorage.getLong("key_form_route_id");
                return result;
            }
        }
        long result = 0;
        return result;
    }

    @Override
    public long getTaskTimerCardDuration() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("niu_task_timer_card_duration");
            if (isMatched) {
                long result = mStorage.getLong("niu_task_timer_card_duration");
                return result;
            }
        }
        long result = 0;
        return result;
    }

    @Override
    public int getTaskTimerCardInterval() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("niu_task_timer_card_interval");
            if (isMatched) {
                int result = mStorage.getInt("niu_task_timer_card_interval");
                return result;
            }
        }
        int result = 0;
        return result;
    }

    @Override
    public String getTaskTimerGoldDate() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("niu_task_timer_gold_date");
            if (isMatched) {
                String result = mStorage.getString("niu_task_timer_gold_date");
                return result;
            }
        }
        String result = "";
        return result;
    }

    @Override
    public long getTaskTimerGoldDuration() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("niu_task_timer_gold_duration");
            if (isMatched) {
                long result = mStorage.getLong("niu_task_timer_gold_duration");
                return result;
            }
        }
        long result = 0;
        return result;
    }

    @Override
    public int getTaskTimerGoldFromAid() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("niu_task_timer_gold_from_aid");
            if (isMatched) {
                int result = mStorage.getInt("niu_task_timer_gold_from_aid");
                return result;
            }
        }
        int result = 0;
        return result;
    }

    @Override
    public int getTaskTimerGoldInterval() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("niu_task_timer_gold_interval");
            if (isMatched) {
                int result = mStorage.getInt("niu_task_timer_gold_interval");
                return result;
            }
        }
        int result = 0;
        return result;
    }

    @Override
    public long getTimeInterval() {
        if (mStorage != null) {
            boolean isMatched = mStorage.contains("key_time_interval");
            if (isMatched) {
                long result = mStorage.getLong("key_time_interval");
                return result;
            }
        }
        long result = 0;
        return result;
    }

    /**
     * Every setter writes one key and calls apply(), which commits in the background, so a process
     * kill right after may lose the value. Null storage makes every setter a no-op.
     */
    @Override
    public void setBdnEnv(String value) {
        if (mStorage != null) {
            // A null value is passed through to putString as is; this class does no check of its
            // own.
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
            mStorage.apply();
        }
    }
}
