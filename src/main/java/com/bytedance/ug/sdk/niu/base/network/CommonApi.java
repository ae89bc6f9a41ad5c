/*
 * Retrofit-style (retrofit2) calls that take their full URL through @Url on each call, so no path
 * is fixed here. Methods returning String hand back the raw body, while the getShare variants
 * parse it into ApiResponse<JsonObject>. The POST overloads differ only in body type (TypedOutput
 * or a string map) and in whether extra headers are sent.
 */
package com.bytedance.ug.sdk.niu.base.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public interface CommonApi {

    @GET
    Call<String> getDataForGet(@Url String url, @HeaderList List<Header> headerList, @AddCommonParam boolean addCommonParam);

    @GET
    Call<ApiResponse<JsonObject>> getShareDataForGet(@Url String url);

    @POST
    Call<String> getDataForPost(@Url String url, @Body TypedOutput data, @HeaderList List<Header> headerList);

    @POST
    Call<String> getDataForPost(@Url String url, @Body TypedOutput data);

    @POST
    Call<ApiResponse<JsonObject>> getShareDataForPost(@Url String url, @Body Map<String, String> params);

    @POST
    Call<String> getDataForPost(@Url String url, @Body Map<String, String> params);
}
