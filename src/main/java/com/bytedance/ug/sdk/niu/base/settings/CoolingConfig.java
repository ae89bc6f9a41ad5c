/*
 * Gson model for the cooling settings: an on/off flag and a list of ColdPathInfo entries read from
 * "cooling_path_list".
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CoolingConfig {

    @SerializedName("enable_cooling")
    public boolean enableCooling = false;

    /**
     * Starts as an empty ArrayList, so it is non-null when the key is absent, though the setter
     * can still store null.
     */
    @SerializedName("cooling_path_list")
    public List<ColdPathInfo> coldPathInfoList = new ArrayList<>();

    public List<ColdPathInfo> getColdPathInfoList() {
        return coldPathInfoList;
    }

    public boolean isEnableCooling() {
        return enableCooling;
    }

    public void setColdPathInfoList(List<ColdPathInfo> coldPathInfoList) {
        this.coldPathInfoList = coldPathInfoList;
    }

    public void setEnableCooling(boolean enableCooling) {
        this.enableCooling = enableCooling;
    }
}
