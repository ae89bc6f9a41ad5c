package com.bytedance.ug.sdk.niu.base.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;

/**
 * Unwraps an ApiResponse on the main thread: its data on code 0, else the server's code and
 * message, the HTTP status, or the mapped network error.
 */
public abstract class ApiCallback<T> implements Callback<ApiResponse<T>> {

    public abstract void onSuccess(@NonNull T data);

    public abstract void onFailure(@Nullable Throwable error, int errNo, @Nullable String errMsg);

    @Override
    public void onResponse(Call<ApiResponse<T>> call, SsResponse<ApiResponse<T>> response) {
        ApiResponse<T> body = response.body();
        // An empty body passes the HTTP status as errNo, with no message.
        if (body == null) {
            onFailure(null, response.code(), null);
        } else if (body.code == 0 && body.data != null) {
            onSuccess(body.data);
        } else {
            onFailure(null, body.code, body.message);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<T>> call, Throwable throwable) {
        // errNo is -12, -15 or -1 from NetworkErrorMapper. The Throwable's message, which may be
        // null, becomes errMsg.
        onFailure(throwable, NetworkErrorMapper.map(AppConfig.getInstance().getContext(), throwable), throwable.getMessage());
    }
}
