/*
 * A lazily created singleton that sends three share-related POST requests, building each body as a
 * map and enqueuing the call asynchronously on a service made by ApiServiceFactory. Each request
 * method wraps the caller's callback in an anonymous ApiCallback that forwards success and error
 * only when that callback is non-null, so passing null silently drops the result. The nested
 * ApiCallback turns the base single-argument success and failure hooks into three-argument forms,
 * and the nested ShareApi interface binds each call to its endpoint path.
 */
package com.bytedance.ug.sdk.niu.impl.share.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ug.sdk.niu.base.network.ApiResponse;
import com.bytedance.ug.sdk.niu.base.network.ApiServiceFactory;
import com.bytedance.ug.sdk.niu.impl.share.model.AckInviteResult;
import com.bytedance.ug.sdk.niu.impl.share.model.ExchangeResult;
import com.bytedance.ug.sdk.niu.impl.share.model.ShareVideoResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareDataRepository {

    public static final int INVALID_VALUE = -1;

    private static ShareDataRepository sInstance;

    private ShareDataRepository() {
    }

    /**
     * The second null check inside the class lock stops a thread that waited on the lock from
     * building another instance after the first thread has already set sInstance.
     */
    public static ShareDataRepository getInstance() {
        if (sInstance == null) {
            synchronized (ShareDataRepository.class) {
                if (sInstance == null) {
                    sInstance = new ShareDataRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Posts share_id and type as the body map; a fresh ShareApi service is created on every call
     * rather than kept in a field.
     */
    public void exchangeCards(long shareId, int type, ApiCallback<ExchangeResult> callback) {
        ShareApi shareApi = ApiServiceFactory.create(ShareApi.class);
        Map<String, Object> map = new HashMap<>();
        map.put("share_id", shareId);
        map.put("type", type);
        // enqueue returns at once; the wrapper runs later, when the response or failure arrives,
        // and only then reaches the caller's callback.
        shareApi.exchangeCards(map).enqueue(new ApiCallback<ExchangeResult>() {
            @Override
            public void onSuccess(ExchangeResult data, String rawData, boolean resend) {
                if (callback != null) {
                    callback.onSuccess(data, rawData, resend);
                }
            }

            @Override
            public void onError(int code, String msg, String rawData) {
                if (callback != null) {
                    callback.onError(code, msg, rawData);
                }
            }
        });
    }

    public void ackInvite(String inviterData, ApiCallback<AckInviteResult> callback) {
        ShareApi shareApi = ApiServiceFactory.create(ShareApi.class);
        Map<String, Object> map = new HashMap<>();
        map.put("inviter_data", inviterData);
        shareApi.ackInvite(map).enqueue(new ApiCallback<AckInviteResult>() {
            @Override
            public void onSuccess(AckInviteResult data, String rawData, boolean resend) {
                if (callback != null) {
                    callback.onSuccess(data, rawData, resend);
                }
            }

            @Override
            public void onError(int code, String msg, String rawData) {
                if (callback != null) {
                    callback.onError(code, msg, rawData);
                }
            }
        });
    }

    public void shareVideo(String sharePanelId, JSONObject data, ApiCallback<ShareVideoResult> callback) {
        ShareApi shareApi = ApiServiceFactory.create(ShareApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("share_panel_id", sharePanelId);
        // The JSON object is flattened to its string form, which is why this body map holds only
        // strings; a null data throws NullPointerException here before any request is made.
        map.put("data", data.toString());
        shareApi.shareVideo(map).enqueue(new ApiCallback<ShareVideoResult>() {
            @Override
            public void onSuccess(ShareVideoResult data, String rawData, boolean resend) {
                if (callback != null) {
                    callback.onSuccess(data, rawData, resend);
                }
            }

            @Override
            public void onError(int code, String msg, String rawData) {
                if (callback != null) {
                    callback.onError(code, msg, rawData);
                }
            }
        });
    }


    /**
     * Adapts the base ApiCallback to a three-argument form carrying the raw response and a resend
     * flag.
     */
    public abstract static class ApiCallback<T> extends com.bytedance.ug.sdk.niu.base.network.ApiCallback<T> {

        public abstract void onSuccess(T data, String rawData, boolean resend);

        @Override
        public void onSuccess(@NonNull T data) {
            // Results arriving through the base single-argument hook always reach the
            // three-argument form with null rawData and resend set to false.
            onSuccess(data, null, false);
        }

        public abstract void onError(int code, String msg, String rawData);

        @Override
        public void onFailure(@Nullable Throwable e, int code, @Nullable String errMsg) {
            // Non-positive codes are treated as network-level failures, and their message is
            // replaced by a fixed retry prompt; positive codes keep the caller's errMsg.
            if (code <= 0) {
                // Only -10000 is remapped, to -1; for example -10002 and 0 keep their own value,
                // though both still get the fixed message.
                if (code != -10002 && code == -10000) {
                    code = -1;
                }

                errMsg = "网络不给力，请稍后重试";
            }
            // rawData is always null on this path.
            onError(code, errMsg, null);
        }
    }

    /**
     * Retrofit endpoint declarations; each call posts its map as the request body and expects the
     * result wrapped in ApiResponse.
     */
    public interface ShareApi {

        String EXCHANGE_CARDS_PATH = "niu/cards/exchange/";
        String ACK_INVITE_PATH = "/niu/task/ack_invite/";
        String SHARE_VIDEO_PATH = "/niu/share/share_video/";

        /**
         * Values for the type field sent by exchangeCards.
         */
        int TYPE_PRIMARY = 1;
        int TYPE_SECONDARY = 2;

        @POST(EXCHANGE_CARDS_PATH)
        Call<ApiResponse<ExchangeResult>> exchangeCards(@Body Map<String, Object> map);

        @POST(ACK_INVITE_PATH)
        Call<ApiResponse<AckInviteResult>> ackInvite(@Body Map<String, Object> map);

        @POST(SHARE_VIDEO_PATH)
        Call<ApiResponse<ShareVideoResult>> shareVideo(@Body Map<String, String> map);
    }
}
