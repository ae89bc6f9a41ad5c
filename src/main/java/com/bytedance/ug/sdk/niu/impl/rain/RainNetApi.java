/*
 * Declares the HTTP calls for red-packet rain alert state and heartbeat. Two JSON POSTs read and
 * set alert status from a caller-built map body, and a GET ping carries the rain id and a request
 * flag and returns the raw string body.
 */
package com.bytedance.ug.sdk.niu.impl.rain;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ug.sdk.niu.base.network.ApiResponse;

import java.util.Map;

public interface RainNetApi {

  /**
   * Both POSTs serialize the map as the request body, and this header labels it UTF-8 JSON.
   */
  @Headers("Content-type:application/json;charset=UTF-8")
  @POST("niu/rain/get_alert/")
  Call<ApiResponse<RainAlertStatus>> getAlertStatus(@Body Map<String, Object> body);

  @Headers("Content-type:application/json;charset=UTF-8")
  @POST("niu/rain/set_alert/")
  Call<ApiResponse<Void>> setAlertStatus(@Body Map<String, Object> body);

  /**
   * 心跳
   */
  @GET("/niu/rain/v1/ping/")
  Call<String> ping(
          @Query("rain_id") int rainId,
          @Query("is_rain_request") boolean isRainRequest,
          @AddCommonParam boolean useDefaultParam);

}
