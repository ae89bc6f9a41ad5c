/*
 * Holds front-end settings that Gson maps from JSON by the @SerializedName keys, and that
 * FeSettingsConverter turns into and back from a JSON string. Most values are texts, URLs or
 * switches read as they are. Three blocks are kept as raw Gson JsonObject or JsonArray trees, so
 * their inner keys are read by callers and not checked here. Missing string and tree fields stay
 * null, and missing booleans stay false.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class FeSettings {
    @SerializedName("niu_page_key")
    private String niuPageKey;

    @SerializedName("face2face_url")
    private String face2faceUrl;

    @SerializedName("collection_detail_text")
    private String collection_detail_text;
    /**
     * Kept as an untyped JsonObject, so any nested keys pass through unchanged on a round trip
     * through the converter.
     */
    @SerializedName("douyin_install_conf")
    private JsonObject douyin_install_conf;
    @SerializedName("autojump_enable")
    private boolean autojump_enable;
    /**
     * Although the key names a delay, the value is a String, so whoever reads it has to parse it
     * and handle null or non-numeric text.
     */
    @SerializedName("preload_timor_delay")
    private String preloadTimorDelay;
    @SerializedName("profit_tips_text")
    private String profitTipsText;

    @SerializedName("kaijiang_timestamp_text")
    private String kaijiang_timestamp_text;             // 开奖日的文案
    /**
     * Another raw JsonObject, with no shape imposed on it by this class.
     */
    @SerializedName("wallet_auto_popup")
    private JsonObject walletAutoPopup;
    @SerializedName("fuqi_button_text")
    private String fuqi_button_text;

    //牛Url替换开关
    @SerializedName("url_replace_enable")
    private boolean urlReplaceEnable;

    //牛Url替换规则
    @SerializedName("url_replace_regexp")
    private JsonArray urlReplaceRegexps;

    public String getCollection_detail_text() {
        return collection_detail_text;
    }

    public String getNiuPageKey() {
        return niuPageKey;
    }

    public JsonObject getDouyin_install_conf() {
        return douyin_install_conf;
    }

    public String getFace2faceUrl() {
        return face2faceUrl;
    }

    public String getPreloadTimorDelay() {
        return preloadTimorDelay;
    }

    public String getProfitTipsText() {
        return profitTipsText;
    }

    public JsonObject getWalletAutoPopup() {
        return walletAutoPopup;
    }

    public String getKaijiang_timestamp_text() {
        return kaijiang_timestamp_text;
    }

    public String getFuqi_button_text() {
        return fuqi_button_text;
    }

    public boolean isAutojump_enable() {
        return autojump_enable;
    }

    /**
     * Defaults to false when url_replace_enable is absent. It is stored independently of the rule
     * array, which may be present or null either way.
     */
    public boolean isUrlReplaceEnable() {
        return urlReplaceEnable;
    }

    public void setAutojump_enable(boolean autojump_enable) {
        this.autojump_enable = autojump_enable;
    }

    public void setCollection_detail_text(String collection_detail_text) {
        this.collection_detail_text = collection_detail_text;
    }

    /**
     * Returns the stored array itself, so any change a caller makes to it alters this object's
     * state.
     */
    public JsonArray getUrlReplaceRegexps() {
        return urlReplaceRegexps;
    }

    public void setDouyin_install_conf(JsonObject douyin_install_conf) {
        this.douyin_install_conf = douyin_install_conf;
    }

    public void setPreloadTimorDelay(String preloadTimorDelay) {
        this.preloadTimorDelay = preloadTimorDelay;
    }

    public void setProfitTipsText(String profitTipsText) {
        this.profitTipsText = profitTipsText;
    }

    public void setKaijiang_timestamp_text(String kaijiang_timestamp_text) {
        this.kaijiang_timestamp_text = kaijiang_timestamp_text;
    }

    public void setWalletAutoPopup(JsonObject walletAutoPopup) {
        this.walletAutoPopup = walletAutoPopup;
    }

    public void setFuqi_button_text(String fuqi_button_text) {
        this.fuqi_button_text = fuqi_button_text;
    }

    public void setFace2faceUrl(String face2faceUrl) {
        this.face2faceUrl = face2faceUrl;
    }

    public void setUrlReplaceEnable(boolean urlReplaceEnable) {
        this.urlReplaceEnable = urlReplaceEnable;
    }

    public void setUrlReplaceRegexps(JsonArray urlReplaceRegexps) {
        this.urlReplaceRegexps = urlReplaceRegexps;
    }

    public void setNiuPageKey(String niuPageKey) {
        this.niuPageKey = niuPageKey;
    }
}
