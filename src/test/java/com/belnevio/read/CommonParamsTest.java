package com.belnevio.read;

import static com.belnevio.read.EntryTestSupport.await;
import static com.belnevio.read.EntryTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.belnevio.read.server.CampaignServer;
import com.bytedance.ug.sdk.niu.api.NiuSDK;

import java.util.Collections;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonParamsTest {

    @BeforeClass
    public static void serve() throws Exception {
        EntryTestSupport.serve(CampaignServer.DATA, true);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void paramsAndHeadersCarryTheDeviceTheHostAndTheSession() throws Exception {
        Map<String, String> params = NiuSDK.getNiuCommonParams();
        assertEquals("1", params.get("aid"));
        assertEquals(36, params.get("device_id").length());

        NiuSDK.putCommonParams(Collections.singletonMap("channel", "store"));
        Uri url = Uri.parse(NiuSDK.addCommonParams("https://niu.invalid/page?aid=9"));
        assertEquals("9", url.getQueryParameter("aid"));
        assertEquals("store", url.getQueryParameter("channel"));
        assertEquals(params.get("device_id"), url.getQueryParameter("device_id"));

        await(() -> "3".equals(NiuSDK.getNiuSdkQueryString().get("niu_settings_version")));
        assertEquals("100", NiuSDK.getNiuSdkQueryString().get("niu_sdk_version"));
        assertTrue(NiuSDK.getNiuSDKHeader().containsKey("x-niu-act-hash"));
        assertTrue(NiuSDK.isNiuSDKSchema(server.getUrl() + "niu/page"));
    }
}
