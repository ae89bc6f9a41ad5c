package com.bytedance.ug.sdk.niu.base.network;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage;
import com.bytedance.ug.sdk.niu.base.utils.NiuVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * What the host adds to its requests to the campaign server: the SDK's versions as query
 * params, and the user's session as headers.
 */
public class NiuRequestHeaders {

    public static Map<String, String> getQueryParams() {
        Map<String, String> params = new HashMap<>();
        params.put("niu_sdk_version", String.valueOf(NiuVersion.getSdkVersionCode()));
        params.put("niu_api_version", String.valueOf(NiuVersion.getApiVersionCode()));
        // The locally stored settings version, not NiuUserSession's, which is always 0.
        params.put("niu_settings_version", String.valueOf(NiuServerStorage.getVersion()));
        return params;
    }

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // String.valueOf sends a missing value as the text null rather than leaving the header
        // out.
        headers.put("x-niu-act-hash", String.valueOf(NiuUserSession.getInstance().getActHash()));
        headers.put("x-niu-base", String.valueOf(NiuUserSession.getInstance().getNiuBase()));
        return headers;
    }

    /**
     * True for a URL on the campaign API's host.
     */
    public static boolean isNiuUrl(String url) {
        String apiHost = AppConfig.getInstance().getApiHost();
        // An empty API host matches nothing. Only the hosts are compared, so scheme, port and path
        // are ignored.
        return !TextUtils.isEmpty(apiHost) && TextUtils.equals(Uri.parse(apiHost).getHost(), Uri.parse(url).getHost());
    }
}
