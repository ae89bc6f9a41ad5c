// Stand-in for the JS bridge SDK's call context (com.bytedance.sdk.bridge): where a bridge method
// answers its caller.
package com.bytedance.sdk.bridge.model;

import org.json.JSONObject;

public interface IBridgeContext {
    /** code 1 is success; the registry answers -3 for a required param that is missing. */
    void callback(int code, JSONObject data);
}
