package com.belnevio.read;

import static com.belnevio.read.EntryTestSupport.await;
import static com.belnevio.read.EntryTestSupport.server;
import static com.belnevio.read.EntryTestSupport.settingsRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnevio.read.server.CampaignServer;
import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.api.config.NiuSDKConfig;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    @BeforeClass
    public static void serve() throws Exception {
        EntryTestSupport.serve(CampaignServer.DATA, false);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void initWaitsForTheHostSettingsThenFetchesTheCampaignSettings() throws Exception {
        ReadApplication app = (ReadApplication) RuntimeEnvironment.getApplication();
        NiuSDK.init(app, new NiuSDKConfig(server.getUrl(), "test-device", app.new HostDepend(), false));
        assertFalse(NiuSDK.isNiuSDKInited());
        assertTrue(server.getRequests().isEmpty());

        NiuSDK.updateSettings(new JSONObject("{\"sdk_key_NiuSDK\":{\"niu_sdk_enable\":true}}"));
        assertTrue(NiuSDK.isNiuSDKInited());
        await(() -> settingsRequests(1) == 1);
        await(() -> "3".equals(NiuSDK.getNiuSdkQueryString().get("niu_settings_version")));
        assertEquals(3, NiuSDK.getVideoWatermarkEndTime());
    }
}
