package com.bytedance.ug.sdk.niu.impl.luckycat;

import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage;
import com.bytedance.ug.sdk.niu.base.settings.TimeTableSetting;
import com.bytedance.ug.sdk.niu.base.time.NiuServerTime;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Preload switches of the wallet page.
 */
public class NiuLuckyCatPreload {

    /**
     * The campaign runs: the server time is within the time table's activity.
     */
    public static boolean isNiuActivated() {
        TimeTableSetting timeTable = NiuServerStorage.getTimeTableSetting();
        long now = NiuServerTime.getInstance().getServerTime();
        // Start is inclusive and end exclusive. With no time table the campaign is off.
        return timeTable != null && timeTable.getActivity_start_time_ms() <= now && now < timeTable.getActivity_end_time_ms();
    }

    /**
     * The alive switch's enable_preload_window.
     */
    public static boolean isPreloadWindowEnabled() {
        JsonObject aliveSwitch = NiuServerStorage.getAliveSwitchModel();
        JsonElement enabled = aliveSwitch == null ? null : aliveSwitch.get("enable_preload_window");
        // Only a JSON primitive is read, so a missing key, null or object means off.
        return enabled != null && enabled.isJsonPrimitive() && enabled.getAsBoolean();
    }
}
