package com.bytedance.ug.sdk.niu.base.network;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ug.sdk.niu.api.manager.NiuSDKApiManager;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;

import java.io.IOException;
import java.lang.reflect.Proxy;

/**
 * Builds the API services against the API host that AppConfig holds when init runs. While a
 * schema's niu_block_request window is on, their calls fail at once instead of going out.
 */
public class ApiServiceFactory {

    private static volatile Retrofit sRetrofit;

    public static void init() {
        sRetrofit = new Retrofit(AppConfig.getInstance().getApiHost());
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service) {
        if (sRetrofit == null) {
            init();
        }
        T api = sRetrofit.create(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            // The API interfaces may be package-private.
            method.setAccessible(true);
            Object call = method.invoke(api, args);
            return call instanceof Call ? new BlockableCall<>((Call<Object>) call) : call;
        });
    }

    private static class BlockableCall<T> implements Call<T> {

        private final Call<T> mCall;

        BlockableCall(Call<T> call) {
            mCall = call;
        }

        @Override
        public SsResponse<T> execute() throws Exception {
            if (NiuSDKApiManager.getInstance().isBlockRequest()) {
                throw new IOException("niu request blocked");
            }
            return mCall.execute();
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            if (!NiuSDKApiManager.getInstance().isBlockRequest()) {
                mCall.enqueue(callback);
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(BlockableCall.this, new IOException("niu request blocked"));
                }
            });
        }
    }
}
