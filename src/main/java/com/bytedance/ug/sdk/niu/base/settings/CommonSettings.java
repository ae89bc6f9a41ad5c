/*
 * Holds common settings that Gson parses from a JSON object, one field per key named in
 * @SerializedName, plus three nested config types. CommonSettingsConverter builds it from a
 * settings string and writes it back, so the annotation strings, not the Java names, define the
 * wire format. Gson builds the object with its no-arg construction and overwrites only the keys
 * present in the input. So fields that start with an empty JsonObject or nested instance stay
 * non-null when their key is absent. Lists with no initializer stay null, and numbers and flags
 * default to zero and false.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonSettings {
    /**
     * Defaults to an empty JsonObject, so a missing "entrance" key still gives getEntrance a
     * non-null object to query.
     */
    @SerializedName("entrance")
    private JsonObject entrance = new JsonObject();

    /**
     * Same empty-object default as entrance. The values inside are whatever the JSON holds;
     * nothing here checks them.
     */
    @SerializedName("min_good_versions")
    private JsonObject minGoodVersions = new JsonObject();

    /**
     * Zero when absent. No range check is applied on parse or set.
     */
    @SerializedName("min_java_memory_limit")
    private int minJavaMemoryLimit;

    /**
     * Empty JsonObject default, kept when "min_support_update_versions" is missing.
     */
    @SerializedName("min_support_update_versions")
    private JsonObject minSupportUpdateVersions = new JsonObject();

    /**
     * Empty JsonObject default, kept when "android_market_config" is missing.
     */
    @SerializedName("android_market_config")
    private JsonObject androidMarketConfig = new JsonObject();

    /**
     * Starts as a RetardedLoginConfig whose path list is null and filter flag false until the JSON
     * supplies them.
     */
    @SerializedName("retarded_login_config")
    private RetardedLoginConfig retardedLoginConfig = new RetardedLoginConfig();

    /**
     * The default DomainAuthConfig has a null domain list and enableDomainAuth false, so the flag
     * reads false when the key is absent.
     */
    @SerializedName("domain_auth_config")
    private DomainAuthConfig domainAuthConfig = new DomainAuthConfig();

    /**
     * Zero when absent. What each mode value means is decided by the code that reads it.
     */
    @SerializedName("webview_process_gone_mode")
    private int webviewProcessGoneMode;

    /**
     * Public, unlike its neighbours, but Gson reads and writes it the same way, and the setter can
     * also replace it.
     */
    @SerializedName("webview_monitor_config")
    public WebViewMonitorConfig webviewMonitorConfig = new WebViewMonitorConfig();

    @SerializedName("enable_add_resource_header")
    private boolean enableAddResourceHeader;

    /**
     * Has no initializer, so it is null, not empty, when the key is missing. Check it before
     * iterating.
     */
    @SerializedName("software_layer_device_types")
    private List<String> softwareLayerDeviceTypes;

    /**
     * The annotation string must match the JSON key exactly as sent, spelling included. Changing
     * it here would leave the timeout at zero.
     */
    @SerializedName("sdk_loading_timetout")
    private long sdkLoadingTimeout;

    @SerializedName("enable_preconnect")
    private boolean enablePreConnect;

    @SerializedName("enable_upload_gecko_response")
    private boolean enableUploadGeckoResponse;

    /**
     * Six Lynx monitor switches follow, each false unless the JSON sets it. Their snake_case field
     * names also shape the isDisable_ and setDisable_ accessor names.
     */
    @SerializedName("disable_all_lynx_monitor")
    private boolean disable_all_lynx_monitor;

    @SerializedName("disable_lynx_blank_monitor")
    private boolean disable_lynx_blank_monitor;

    @SerializedName("disable_lynx_custom_error_monitor")
    private boolean disable_lynx_custom_error_monitor;

    @SerializedName("disable_lynx_fetch_monitor")
    private boolean disable_lynx_fetch_monitor;

    @SerializedName("disable_lynx_j_s_b_monitor")
    private boolean disable_lynx_j_s_b_monitor;

    @SerializedName("disable_lynx_j_s_b_perf_monitor")
    private boolean disable_lynx_j_s_b_perf_monitor;

    public JsonObject getAndroidMarketConfig() {
        return androidMarketConfig;
    }

    public DomainAuthConfig getDomainAuthConfig() {
        return domainAuthConfig;
    }

    public JsonObject getEntrance() {
        return entrance;
    }

    public JsonObject getMinGoodVersions() {
        return minGoodVersions;
    }

    public int getMinJavaMemoryLimit() {
        return minJavaMemoryLimit;
    }

    public JsonObject getMinSupportUpdateVersions() {
        return minSupportUpdateVersions;
    }

    public RetardedLoginConfig getRetardedLoginConfig() {
        return retardedLoginConfig;
    }

    public long getSdkLoadingTimeout() {
        return sdkLoadingTimeout;
    }

    /**
     * Returns the stored reference, possibly null, with no copy, so a caller's changes to the list
     * show up here.
     */
    public List<String> getSoftwareLayerDeviceTypes() {
        return softwareLayerDeviceTypes;
    }

    public WebViewMonitorConfig getWebviewMonitorConfig() {
        return webviewMonitorConfig;
    }

    public int getWebviewProcessGoneMode() {
        return webviewProcessGoneMode;
    }

    public boolean isDisable_all_lynx_monitor() {
        return disable_all_lynx_monitor;
    }

    public boolean isDisable_lynx_blank_monitor() {
        return disable_lynx_blank_monitor;
    }

    public boolean isDisable_lynx_custom_error_monitor() {
        return disable_lynx_custom_error_monitor;
    }

    public boolean isDisable_lynx_fetch_monitor() {
        return disable_lynx_fetch_monitor;
    }

    public boolean isDisable_lynx_j_s_b_monitor() {
        return disable_lynx_j_s_b_monitor;
    }

    public boolean isDisable_lynx_j_s_b_perf_monitor() {
        return disable_lynx_j_s_b_perf_monitor;
    }

    public boolean isEnableAddResourceHeader() {
        return enableAddResourceHeader;
    }

    public boolean isEnablePreConnect() {
        return enablePreConnect;
    }

    public boolean isEnableUploadGeckoResponse() {
        return enableUploadGeckoResponse;
    }

    /**
     * Setters store whatever they get. Passing null replaces a non-null default, and the matching
     * getter then returns null.
     */
    public void setAndroidMarketConfig(JsonObject androidMarketConfig) {
        this.androidMarketConfig = androidMarketConfig;
    }

    public void setDisable_all_lynx_monitor(boolean disable_all_lynx_monitor) {
        this.disable_all_lynx_monitor = disable_all_lynx_monitor;
    }

    public void setDisable_lynx_blank_monitor(boolean disable_lynx_blank_monitor) {
        this.disable_lynx_blank_monitor = disable_lynx_blank_monitor;
    }

    public void setDisable_lynx_custom_error_monitor(boolean disable_lynx_custom_error_monitor) {
        this.disable_lynx_custom_error_monitor = disable_lynx_custom_error_monitor;
    }

    public void setDisable_lynx_fetch_monitor(boolean disable_lynx_fetch_monitor) {
        this.disable_lynx_fetch_monitor = disable_lynx_fetch_monitor;
    }

    public void setDisable_lynx_j_s_b_monitor(boolean disable_lynx_j_s_b_monitor) {
        this.disable_lynx_j_s_b_monitor = disable_lynx_j_s_b_monitor;
    }

    public void setDisable_lynx_j_s_b_perf_monitor(boolean disable_lynx_j_s_b_perf_monitor) {
        this.disable_lynx_j_s_b_perf_monitor = disable_lynx_j_s_b_perf_monitor;
    }

    public void setDomainAuthConfig(DomainAuthConfig domainAuthConfig) {
        this.domainAuthConfig = domainAuthConfig;
    }

    public void setEnableAddResourceHeader(boolean enableAddResourceHeader) {
        this.enableAddResourceHeader = enableAddResourceHeader;
    }

    public void setEnablePreConnect(boolean enablePreConnect) {
        this.enablePreConnect = enablePreConnect;
    }

    public void setEnableUploadGeckoResponse(boolean enableUploadGeckoResponse) {
        this.enableUploadGeckoResponse = enableUploadGeckoResponse;
    }

    public void setEntrance(JsonObject entrance) {
        this.entrance = entrance;
    }

    public void setMinGoodVersions(JsonObject minGoodVersions) {
        this.minGoodVersions = minGoodVersions;
    }

    public void setMinJavaMemoryLimit(int minJavaMemoryLimit) {
        this.minJavaMemoryLimit = minJavaMemoryLimit;
    }

    public void setMinSupportUpdateVersions(JsonObject minSupportUpdateVersions) {
        this.minSupportUpdateVersions = minSupportUpdateVersions;
    }

    public void setRetardedLoginConfig(RetardedLoginConfig retardedLoginConfig) {
        this.retardedLoginConfig = retardedLoginConfig;
    }

    public void setSdkLoadingTimeout(long sdkLoadingTimeout) {
        this.sdkLoadingTimeout = sdkLoadingTimeout;
    }

    public void setSoftwareLayerDeviceTypes(List<String> softwareLayerDeviceTypes) {
        this.softwareLayerDeviceTypes = softwareLayerDeviceTypes;
    }

    public void setWebviewMonitorConfig(WebViewMonitorConfig webViewMonitorConfig) {
        this.webviewMonitorConfig = webViewMonitorConfig;
    }

    public void setWebviewProcessGoneMode(int webviewProcessGoneMode) {
        this.webviewProcessGoneMode = webviewProcessGoneMode;
    }

    /**
     * Gson-mapped "domain_auth_config" object: a domain list and an on/off flag, both unset until
     * parsed.
     */
    public static class DomainAuthConfig {
        /**
         * Null when "domains" is missing from the JSON.
         */
        @SerializedName("domains")
        private List<String> domainList;

        @SerializedName("enable_domain_auth")
        private boolean enableDomainAuth;

        public List<String> getDomainList() {
            return domainList;
        }

        public boolean isEnableDomainAuth() {
            return enableDomainAuth;
        }

        public void setDomainList(List<String> domainList) {
            this.domainList = domainList;
        }

        public void setEnableDomainAuth(boolean enableDomainAuth) {
            this.enableDomainAuth = enableDomainAuth;
        }
    }

    /**
     * Gson-mapped "retarded_login_config": a list of paths and a filter flag, defaulting only to
     * null and false.
     */
    public static class RetardedLoginConfig {
        @SerializedName("paths")
        private List<String> pathList;

        @SerializedName("enable_filter")
        private boolean enableFilter;

        public List<String> getPathList() {
            return pathList;
        }

        public boolean isEnableFilter() {
            return enableFilter;
        }

        public void setEnableFilter(boolean enableFilter) {
            this.enableFilter = enableFilter;
        }

        public void setPathList(List<String> pathList) {
            this.pathList = pathList;
        }
    }

    /**
     * Public fields with no accessors. Both flags default to false, and disable_service_names is
     * null when absent.
     */
    public static class WebViewMonitorConfig {
        @SerializedName("disable_webview_monitor")
        public boolean disable_webview_monitor;

        @SerializedName("disable_webview_monitor_feedback")
        public boolean disable_webview_monitor_feedback;

        @SerializedName("disable_service_names")
        public List<String> disable_service_names;
    }
}
