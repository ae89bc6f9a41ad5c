// Stand-in for the service registry (com.bytedance.news.common.service.manager): services registered by the host, else built
// once through their I__ServiceProxy class; null when there is neither.
package com.bytedance.news.common.service.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            try {
                service = ((IServiceProxy<?>) Class.forName(type.getName() + "__ServiceProxy").getConstructor().newInstance()).newInstance();
                SERVICES.put(type, service);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return (T) service;
    }
}
