/*
 * Stand-in for the host's service registry (com.ss.android.service.core.impl): a lookup in the
 * app's one service registry, com.bytedance.news.common.service.manager.ServiceManager.
 */
package com.ss.android.service.core.impl;

public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    public static ServiceManager get() {
        return INSTANCE;
    }

    public Object provideIfExist(Class<?> clazz) {
        return com.bytedance.news.common.service.manager.ServiceManager.getService(clazz);
    }
}
