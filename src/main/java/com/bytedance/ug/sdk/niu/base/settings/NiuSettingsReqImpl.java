/*
 * Carries out the delegate's settings fetch. It sends the expected settings version and the
 * current scene, maps the reply to a Response and an internal code, and reports each outcome to
 * NiuSettingsMonitor. The finally block always schedules the next poll, even after a return or an
 * exception, and posts a fail event unless the call fully succeeded.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import com.bytedance.news.common.settings.api.RequestService;
import com.bytedance.news.common.settings.api.Response;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ug.sdk.niu.base.callback.EventBus;
import com.bytedance.ug.sdk.niu.base.event.NiuSettingFailEvent;
import com.bytedance.ug.sdk.niu.base.network.ApiResponse;
import com.bytedance.ug.sdk.niu.base.network.ApiServiceFactory;
import com.bytedance.ug.sdk.niu.base.network.NetworkErrorMapper;
import com.bytedance.ug.sdk.niu.base.network.NiuUserSession;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NiuSettingsReqImpl implements RequestService {

    private static final String TAG = "NiuRequestServiceImpl";

    @Override
    public Response request() {

        Response responseData = new Response();
        // The code stays -1 on success. Otherwise it is -22 for business code 300, -23 for any
        // other non-zero code or null data, -101 for an HTTP failure or empty body, or the value
        // from NetworkErrorMapper when an exception is thrown.
        int code = -1;
        boolean success = false;

        int reqScene = NiuSettingsManager.getReqScene();

        try {

            Map<String, Object> params = new HashMap<>();

            int expectSettingsVersion = NiuUserSession.getInstance().getSettingsVersion();

            // A non-zero session version wins; 0 falls back to the stored version. Example:
            // session 0 and stored 7 sends 7, while session 9 sends 9.
            expectSettingsVersion = (expectSettingsVersion == 0 ? NiuServerStorage.getVersion() : NiuUserSession.getInstance().getSettingsVersion());

            params.put("niu_settings_version_expected", expectSettingsVersion);

            params.put("scene", reqScene);

            Call<ApiResponse<JsonObject>> mobileCall = ApiServiceFactory.create(NiuSettingApi.class).getSettings(params);

            SsResponse<ApiResponse<JsonObject>> ssResponse = mobileCall.execute();

            if (ssResponse != null && ssResponse.isSuccessful() && ssResponse.body() != null) {
                ApiResponse<JsonObject> response = ssResponse.body();
                if (response.code != 0 || response.data == null) {
                    // 300 still counts as a successful response, but the fail event is sent
                    if (response.code == 300) {
                        code = -22;
                        responseData.success = true;
                    } else {
                        code = -23;
                    }
                } else {
                    success = true;
                    responseData.success = true;

                    // Converts the Gson JsonObject to an org.json object through its string form,
                    // because SettingsData takes org.json.
                    JSONObject responseJSON = new JSONObject(response.data.toString());

                    responseData.settingsData = new SettingsData(responseJSON, null);

                    code = -1;

                    HostAppConfig.setNiuSettingReqStatus();

                    NiuLogger.d(TAG, "niu/settings response back, success");

                    AppSdkStatusManager.getInstance().setIsUpdateSettingsSuccess(true);
                }
                // Success here means HTTP 200, not business code 0, so a -23 reply can still be
                // reported as successful.
                NiuSettingsMonitor.onNiuSettingsMonitor(ssResponse.code() == 200, ssResponse.code(), reqScene);
                return responseData;
            } else {
                code = -101;
                NiuSettingsMonitor.onNiuSettingsMonitor(false, -101, reqScene);
                return responseData;
            }
        } catch (Throwable throwable) {
            NiuLogger.e(TAG, "Niu settings req meet throwable, " + throwable);
            code = NetworkErrorMapper.map(AppConfig.getInstance().getContext(), throwable);
            NiuSettingsMonitor.onNiuSettingsMonitor(false, code, reqScene);
            return responseData;
        } finally {
            NiuSettingsManager.repeatUpdate();
            // success is true only for code 0 with data, so the 300 case posts a fail event even
            // though responseData.success is true.
            if (!success) {
                sendFailEvent(reqScene, code);
            }
        }
    }

    private void sendFailEvent(int reqScene, int errorCode) {
        NiuLogger.d(TAG, "sendFailEvent is called");
        EventBus.post(new NiuSettingFailEvent(reqScene, errorCode));
    }
}
