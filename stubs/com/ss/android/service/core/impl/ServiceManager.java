/*
 * Working replacement for the host's service registry (com.ss.android.service.core.impl): services
 * registered by their interface, looked up by it.
 */
package com.ss.android.service.core.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceManager get() {
        return INSTANCE;
    }

    public <T> void register(Class<T> clazz, T service) {
        services.put(clazz, service);
    }

    public Object provideIfExist(Class<?> clazz) {
        return services.get(clazz);
    }
}
