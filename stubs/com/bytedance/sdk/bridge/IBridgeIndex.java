// Stand-in for the JS bridge SDK's index type (com.bytedance.sdk.bridge): a module's map of bridge
// names to subscriber classes and their methods.
package com.bytedance.sdk.bridge;

import java.util.Map;

public interface IBridgeIndex {
    void getSubscriberClassMap(Map<String, Class<?>> subscriberMap);

    void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> subscriberInfoMap, String bridgeName);
}
