// Stand-in for the HTTP client com.bytedance.retrofit2: one request; execute blocks, enqueue answers on the main thread.
package com.bytedance.retrofit2;

public interface Call<T> {
    SsResponse<T> execute() throws Exception;

    void enqueue(Callback<T> callback);
}
