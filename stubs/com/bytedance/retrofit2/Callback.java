// Stand-in for the HTTP client com.bytedance.retrofit2: the answer to Call.enqueue, on the main thread.
package com.bytedance.retrofit2;

public interface Callback<T> {
    void onResponse(Call<T> call, SsResponse<T> response);

    void onFailure(Call<T> call, Throwable throwable);
}
