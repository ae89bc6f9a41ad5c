/*
 * Retrofit-style (retrofit2) declarations of three JSON POST calls. Each returns an unexecuted
 * Call and sends the params map as the request body.
 */
package com.bytedance.ug.sdk.niu.base.device;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ug.sdk.niu.base.network.ApiResponse;

import java.util.Map;

public interface DeviceNetApi {
    /**
     * applyToken and clickRebind also send ignore_second_phn as a URL query value. Only applyToken
     * expects data back; the other two parse to ApiResponse<Void>.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("niu/passport/apply_token/")
    Call<ApiResponse<ApplyTokenData>> applyToken(@Query("ignore_second_phn") int ignoreSecondPhn, @Body Map<String, Object> params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("niu/passport/click_rebind/")
    Call<ApiResponse<Void>> clickRebind(@Query("ignore_second_phn") int ignoreSecondPhn, @Body Map<String, Object> params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("niu/passport/refresh_act_id/")
    Call<ApiResponse<Void>> refreshActHash(@Body Map<String, Object> params);
}
