/*
 * Retrofit interface for two POST endpoints under /niu/task/. Each takes a map as the request body
 * and wraps its result in ApiResponse.
 */
package com.bytedance.ug.sdk.niu.impl.preheat;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ug.sdk.niu.base.network.ApiResponse;

import java.util.Map;

/**
 * Niu服务接口
 *
 */
public interface PreHeatApi {
    String POPUP_WINDOWS_PATH = "/niu/task/popup_windows/";
    /**
     * The activity posts here through finishActTask with a single task_id entry.
     */
    String ACK_PATH = "/niu/task/ack/";

    /**
     * 获取引流弹窗信息接口地址
     *
     * @param body 参数体
     */
    @POST(POPUP_WINDOWS_PATH)
    Call<ApiResponse<PopupWindowInfo>> getPopupWindow(@Body Map<String, Boolean> body);

    /**
     * 完成引流任务
     *
     * @param body 参数体
     */
    @POST(ACK_PATH)
    Call<ApiResponse<RewardResult>> finishActTask(@Body Map<String, Object> body);
}
