/*
 * Serves the campaign data with a raised Java memory limit, then reads the SDK's device score,
 * perf data, time table and server time.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnevio.read.server.CampaignServer;
import com.bytedance.ug.sdk.niu.api.NiuSDK;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** A device under the settings' Java memory limit is low; the score, perf and time table are there. */
public class DevicePerfTest extends EntryTestSupport {

    @BeforeClass
    public static void serve() throws Exception {
        // 1 << 30 is 1073741824 bytes.
        serve(edited(CampaignServer.DATA, data ->
                data.getAsJsonObject("niu/settings/").getAsJsonObject("common").addProperty("min_java_memory_limit", 1 << 30)), true);
    }

    @Test
    public void lowDeviceScoreAndTimeTable() throws Exception {
        await(() -> NiuSDK.isLowDevice());
        assertTrue(NiuSDK.getDevicePerfScore() > 0);
        // cpu_cores must equal the JVM's processor count, and open_card_time_ms must come back
        // unchanged from the served time_table.
        assertEquals(Runtime.getRuntime().availableProcessors(), new JSONObject(NiuSDK.getDevicePerf()).getInt("cpu_cores"));
        assertEquals(2051222400000L, new JSONObject(NiuSDK.getTimeTable()).getLong("open_card_time_ms"));
        assertTrue(NiuSDK.getServerTime() > 0);
    }
}
