/*
 * Holds a device-level settings block that Gson fills from JSON, with each field bound to its
 * snake_case key by @SerializedName. The three boolean switches stay false when their key is
 * absent. The two lists start empty, so a block without those keys still gives non-null lists,
 * unless the JSON sets them to null explicitly. LeaguePackagesBean is the element type of the
 * package list.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeviceModel {
    @SerializedName("enable_apply_token")
    private boolean enable_apply_token;
    @SerializedName("enable_refresh_act_id")
    private boolean enable_refresh_act_id;

    @SerializedName("enable_alert")
    private boolean enable_alert;
    /**
     * Initialised here rather than left null: Gson builds the object through its no-argument
     * constructor, so this empty list survives when the key is missing.
     */
    @SerializedName("league_packages")
    private List<LeaguePackagesBean> league_packages = new ArrayList<>();
    @SerializedName("dataunion_strategies")
    private List<String> dataunion_strategies = new ArrayList<>();

    public boolean isEnable_apply_token() {
        return enable_apply_token;
    }

    public boolean isEnable_refresh_act_id() {
        return enable_refresh_act_id;
    }

    public void setEnable_apply_token(boolean enable_apply_token) {
        this.enable_apply_token = enable_apply_token;
    }

    public void setEnable_refresh_act_id(boolean enable_refresh_act_id) {
        this.enable_refresh_act_id = enable_refresh_act_id;
    }

    public List<LeaguePackagesBean> getLeague_packages() {
        return league_packages;
    }

    public boolean isEnable_alert() {
        return enable_alert;
    }

    /**
     * Returns this, unlike the other setters, so calls can be chained.
     */
    public DeviceModel setEnable_alert(boolean enable_alert) {
        this.enable_alert = enable_alert;
        return this;
    }

    public void setLeague_packages(List<LeaguePackagesBean> league_packages) {
        this.league_packages = league_packages;
    }

    public List<String> getDataunion_strategies() {
        return dataunion_strategies;
    }

    public void setDataunion_strategies(List<String> dataunion_strategies) {
        this.dataunion_strategies = dataunion_strategies;
    }

    public static class LeaguePackagesBean {


        @SerializedName("package_name")
        private String package_name;

        /**
         * An int, so a missing key reads as 0.
         */
        @SerializedName("version_code")
        private int version_code;

        public String getPackage_name() {
            return package_name;
        }

        public int getVersion_code() {
            return version_code;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }
    }
}
