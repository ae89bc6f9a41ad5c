// Stand-in for the news settings framework (com.bytedance.news.common.settings): one converter or provider instance per class.
package com.bytedance.news.common.settings.internal;

import java.util.concurrent.ConcurrentHashMap;

public class InstanceCache {
    private static final ConcurrentHashMap<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> type, InstanceCreator creator) {
        return (T) INSTANCES.computeIfAbsent(type, creator::create);
    }
}
