/*
 * Reads the SDK's common params, query string and headers after the app has booted against the
 * served campaign data.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.belnevio.read.server.CampaignServer;
import com.bytedance.ug.sdk.niu.api.NiuSDK;

import java.util.Collections;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommonParamsTest extends EntryTestSupport {

    @BeforeClass
    public static void serve() throws Exception {
        serve(CampaignServer.DATA, true);
    }

    @Test
    public void paramsAndHeadersCarryTheDeviceTheHostAndTheSession() throws Exception {
        Map<String, String> params = NiuSDK.getNiuCommonParams();
        assertEquals("1967", params.get("aid"));
        assertEquals(36, params.get("device_id").length());

        NiuSDK.putCommonParams(Collections.singletonMap("channel", "store"));
        // The url's own aid=9 is kept over the common aid, while the missing channel and device_id
        // are appended.
        Uri url = Uri.parse(NiuSDK.addCommonParams("https://niu.invalid/page?aid=9"));
        assertEquals("9", url.getQueryParameter("aid"));
        assertEquals("store", url.getQueryParameter("channel"));
        assertEquals(params.get("device_id"), url.getQueryParameter("device_id"));

        // niu_settings_version only appears once settings have been fetched, hence the wait before
        // reading it.
        await(() -> "3".equals(NiuSDK.getNiuSdkQueryString().get("niu_settings_version")));
        assertEquals("100", NiuSDK.getNiuSdkQueryString().get("niu_sdk_version"));
        assertTrue(NiuSDK.getNiuSDKHeader().containsKey("x-niu-act-hash"));
        // A url under the served host counts as an SDK schema.
        assertTrue(NiuSDK.isNiuSDKSchema(server.getUrl() + "niu/page"));
    }
}
