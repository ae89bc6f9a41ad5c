// Stand-in for the JS bridge SDK's subscriber info (com.bytedance.sdk.bridge): the bridge methods
// of one subscriber class, by bridge name.
package com.bytedance.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

public class SubscriberInfo {
    private final Map<String, BridgeMethodInfo> methods = new HashMap<>();

    public void putMethodInfo(String bridgeName, BridgeMethodInfo methodInfo) {
        methods.put(bridgeName, methodInfo);
    }

    public BridgeMethodInfo getMethodInfo(String bridgeName) {
        return methods.get(bridgeName);
    }
}
