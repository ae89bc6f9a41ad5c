package com.belnevio.read;

import static com.belnevio.read.EntryTestSupport.await;
import static com.belnevio.read.EntryTestSupport.logged;
import static com.belnevio.read.EntryTestSupport.server;
import static com.belnevio.read.EntryTestSupport.settingsRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnevio.read.server.CampaignServer;
import com.bytedance.ug.sdk.niu.api.NiuSDK;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user change refreshes the device and then the settings; teen mode turns the campaign off. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void serve() throws Exception {
        EntryTestSupport.serve(CampaignServer.DATA, true);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void userChangeAndTeenMode() throws Exception {
        await(() -> settingsRequests(1) == 1);
        ReadApplication.setUserId("42");
        await(() -> settingsRequests(0) == 1);
        ReadApplication.setUserId("42");
        Thread.sleep(300);
        assertEquals(1, settingsRequests(0));

        ReadApplication.setTeenMode(true);
        NiuSDK.startTimer();
        assertFalse(NiuSDK.isTiming());
        NiuSDK.openSchema(null, "sslocal://niu2021/task_tab");
        assertTrue(logged("niu disabled: forbidden"));
        assertEquals(1, settingsRequests(0));
        ReadApplication.setTeenMode(false);
        await(() -> settingsRequests(0) == 2);
    }
}
