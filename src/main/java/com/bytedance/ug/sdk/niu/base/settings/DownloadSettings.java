/*
 * Carries download preferences deserialized by Gson: a preference flag plus allow and block lists
 * stored under the market_allowlist and market_blocklist keys.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadSettings {
    @SerializedName("prefer_downloader")
    private boolean prefer_downloader;
    /**
     * Neither list has an initializer, so both stay null when their keys are missing, and callers
     * must null-check before iterating.
     */
    @SerializedName("market_allowlist")
    private List<String> allowList;
    @SerializedName("market_blocklist")
    private List<String> blockList;

    public List<String> getAllowList() {
        return allowList;
    }

    public List<String> getBlockList() {
        return blockList;
    }

    public boolean isPrefer_downloader() {
        return prefer_downloader;
    }

    public void setAllowList(List<String> allowList) {
        this.allowList = allowList;
    }

    public void setBlockList(List<String> blockList) {
        this.blockList = blockList;
    }

    public void setPrefer_downloader(boolean prefer_downloader) {
        this.prefer_downloader = prefer_downloader;
    }
}
