/*
 * Retrofit-style interface declaring one POST to niu/settings/ that sends the map as a JSON body
 * and yields an ApiResponse wrapping a raw JsonObject.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ug.sdk.niu.base.network.ApiResponse;
import com.google.gson.JsonObject;

import java.util.Map;

public interface NiuSettingApi {

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("niu/settings/")
    Call<ApiResponse<JsonObject>> getSettings(@Body Map<String,Object> body);
}
