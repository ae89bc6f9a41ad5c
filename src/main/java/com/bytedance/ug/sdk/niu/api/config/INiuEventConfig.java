package com.bytedance.ug.sdk.niu.api.config;

import org.json.JSONObject;

/**
 * The host's event reporting, given in NiuSDKConfig: the SDK's dialog and page events go to it.
 */
public interface INiuEventConfig {

    /**
     * event names the event; params holds its fields as JSON.
     */
    void onEvent(String event, JSONObject params);
}
