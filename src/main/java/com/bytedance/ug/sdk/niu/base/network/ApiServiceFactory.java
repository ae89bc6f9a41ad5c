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
 * Builds the API services against the API host that AppConfig holds when init runs. A service
 * built while a schema's niu_block_request window is on (each caller builds one per request)
 * makes calls that fail at once instead of going out.
 */
public class ApiServiceFactory {

    /**
     * volatile, so create on any thread sees the Retrofit that init set.
     */
    private static volatile Retrofit sRetrofit;

    public static void init() {
        sRetrofit = new Retrofit(AppConfig.getInstance().getApiHost());
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service) {
        // Checked when the service is built, not per call. A proxy stays blocked after the window
        // ends, and a real service stays live inside it.
        if (NiuSDKApiManager.getInstance().isBlockRequest()) {
            return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                    (proxy, method, args) -> new BlockedCall<>());
        }
        // When create runs before init, the Retrofit is built here from the API host held at that
        // moment.
        if (sRetrofit == null) {
            init();
        }
        return sRetrofit.create(service);
    }

    /**
     * A call made while requests are blocked: it fails at once through the caller's error path.
     */
    private static class BlockedCall<T> implements Call<T> {

        @Override
        public SsResponse<T> execute() throws Exception {
            throw new IOException("niu request blocked");
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            // Posted rather than called inline, so the failure reaches the callback on the main
            // thread after enqueue has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(BlockedCall.this, new IOException("niu request blocked"));
                }
            });
        }
    }
}
