/*
 * Serves the campaign data from boot and counts settings POSTs by scene, to trace what a user
 * change and teen mode each trigger.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnevio.read.server.CampaignServer;
import com.bytedance.ug.sdk.niu.api.NiuSDK;

import org.junit.BeforeClass;
import org.junit.Test;

/** A user change refreshes the device and then the settings; teen mode turns the campaign off. */
public class AccountTest extends EntryTestSupport {

    @BeforeClass
    public static void serve() throws Exception {
        serve(CampaignServer.DATA, true);
    }

    @Test
    public void userChangeAndTeenMode() throws Exception {
        // Waits for the boot-time scene 1 fetch first, so the scene 0 count starts from zero.
        await(() -> settingsRequests(1) >= 1);
        ReadApplication.setUserId("42");
        await(() -> settingsRequests(0) == 1);
        // Setting the same id again must not refetch: 300 ms later the scene 0 count is still 1.
        ReadApplication.setUserId("42");
        Thread.sleep(300);
        assertEquals(1, settingsRequests(0));

        ReadApplication.setTeenMode(true);
        NiuSDK.startTimer();
        // In teen mode the timer refuses to start, schema opens are refused with a log line, and
        // no settings request is made.
        assertFalse(NiuSDK.isTiming());
        NiuSDK.openSchema(null, "sslocal://niu2021/task_tab");
        assertTrue(logged("niu disabled: forbidden"));
        assertEquals(1, settingsRequests(0));
        ReadApplication.setTeenMode(false);
        await(() -> settingsRequests(0) == 2);
    }
}
