package com.bytedance.ug.sdk.niu.base.network;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;

/**
 * Builds the API services against the API host that AppConfig holds when init runs.
 */
public class ApiServiceFactory {

    private static volatile Retrofit sRetrofit;

    public static void init() {
        sRetrofit = new Retrofit(AppConfig.getInstance().getApiHost());
    }

    public static <T> T create(Class<T> service) {
        if (sRetrofit == null) {
            init();
        }
        return sRetrofit.create(service);
    }
}
