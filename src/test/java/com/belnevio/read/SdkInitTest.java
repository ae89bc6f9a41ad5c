/*
 * Checks that NiuSDK.init on its own leaves the SDK off and sends no request. Only a host settings
 * update that carries niu_sdk_enable true marks the SDK as inited and starts the campaign settings
 * request to the server at server.getUrl(). The test waits for settings version 3 to appear in the
 * SDK's query string before it reads the watermark end time from those settings.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnevio.read.server.CampaignServer;
import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.api.config.NiuSDKConfig;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SdkInitTest extends EntryTestSupport {

    @BeforeClass
    public static void serve() throws Exception {
        serve(CampaignServer.DATA, false);
    }

    @Test
    public void initWaitsForTheHostSettingsThenFetchesTheCampaignSettings() throws Exception {
        ReadApplication app = (ReadApplication) RuntimeEnvironment.getApplication();
        NiuSDK.init(app, new NiuSDKConfig(server.getUrl(), "test-device", app.new HostDepend(), false));
        assertFalse(NiuSDK.isNiuSDKInited());
        assertTrue(server.getRequests().isEmpty());

        // The enable flag is nested under sdk_key_NiuSDK. The inited check passes right after this
        // call, while the settings request and its answer arrive later, which is why both are
        // awaited.
        NiuSDK.updateSettings(new JSONObject("{\"sdk_key_NiuSDK\":{\"niu_sdk_enable\":true}}"));
        assertTrue(NiuSDK.isNiuSDKInited());
        await(() -> settingsRequests(1) >= 1);
        // Waiting for version "3" makes sure the end time read next comes from the server's data
        // and not from a default.
        await(() -> "3".equals(NiuSDK.getNiuSdkQueryString().get("niu_settings_version")));
        assertEquals(3, NiuSDK.getVideoWatermarkEndTime());
    }
}
