package com.bytedance.ug.sdk.niu.base.device;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ug.sdk.niu.base.callback.EventBus;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.event.CommonParamsFirstSuccessEvent;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.base.network.ApiResponse;
import com.bytedance.ug.sdk.niu.base.network.ApiServiceFactory;
import com.bytedance.ug.sdk.niu.base.settings.DeviceModel;
import com.bytedance.ug.sdk.niu.base.settings.NiuLocalStorage;
import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage;
import com.bytedance.ug.sdk.niu.base.utils.NiuDeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The device's standing with the campaign server and the common params of its requests. The
 * device is refreshed at init and on each account change; the first refresh that succeeds posts
 * CommonParamsFirstSuccessEvent.
 */
public class DeviceManager {

    private static final String TAG = "DeviceManager";

    private static final DeviceManager INSTANCE = new DeviceManager();

    /**
     * Params the host put. ConcurrentHashMap takes no null key or value, which is why
     * putCommonParams filters them out.
     */
    private final Map<String, String> mHostParams = new ConcurrentHashMap<>();

    /**
     * compareAndSet lets exactly one success post CommonParamsFirstSuccessEvent, even if two
     * refreshes finish together.
     */
    private final AtomicBoolean mFirstSuccess = new AtomicBoolean(false);

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // No callback is given: init only wants the refresh, and the first-success event if it
        // comes.
        refreshDevice(isLoggedIn(), null);
    }

    /**
     * A device the server refused keeps the error code it sent, and is not polled for settings.
     */
    public boolean isRestricted() {
        // Any nonzero stored code counts; 0 means none.
        return NiuLocalStorage.getDeviceErrorCode() != 0;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(AppConfig.getInstance().getUserId());
    }

    /**
     * The device's and app's ids and the device info, then what the host put.
     */
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>(NiuDeviceInfo.getParams());
        // String.valueOf writes a missing device id as the text "null".
        params.put("device_id", String.valueOf(AppConfig.getInstance().getDeviceId()));
        params.put("aid", String.valueOf(AppConfig.getInstance().getAppId()));
        // Added last, so a host param named device_id or aid overrides those values.
        params.putAll(mHostParams);
        return params;
    }

    public void putCommonParams(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                mHostParams.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Adds each common param the URL does not carry yet.
     */
    public String appendCommonParams(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : getCommonParams().entrySet()) {
            // Keys the URL already has keep their values. For example, a URL with aid=1 keeps
            // aid=1 and gets the other params appended.
            if (uri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * Tells the server of the account when the passport settings ask for it (refresh_act_id);
     * otherwise the refresh succeeds at once. The result comes on the main thread.
     */
    public void refreshDevice(boolean isLogin, final NiuDeviceRefreshCallback callback) {
        // Stored before the possible early return, so even a skipped refresh records the login
        // state.
        NiuLocalStorage.setIsLogin(isLogin);
        DeviceModel model = NiuServerStorage.getDeviceModel();
        if (model == null || !model.isEnable_refresh_act_id()) {
            // Posted rather than called, so this path also answers on the main thread, after
            // refreshDevice returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onRefreshed(true, callback);
                }
            });
            return;
        }
        ApiServiceFactory.create(DeviceNetApi.class).refreshActHash(new HashMap<String, Object>(getCommonParams()))
                .enqueue(new Callback<ApiResponse<Void>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<Void>> call, SsResponse<ApiResponse<Void>> response) {
                        // Only a body with code 0 counts; a missing body is a failure.
                        onRefreshed(response.body() != null && response.body().code == 0, callback);
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<Void>> call, Throwable throwable) {
                        NiuLogger.e(TAG, "refreshDevice failed: " + throwable);
                        onRefreshed(false, callback);
                    }
                });
    }

    private void onRefreshed(boolean success, NiuDeviceRefreshCallback callback) {
        if (success && mFirstSuccess.compareAndSet(false, true)) {
            EventBus.post(new CommonParamsFirstSuccessEvent());
        }
        if (callback != null) {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailed();
            }
        }
    }
}
