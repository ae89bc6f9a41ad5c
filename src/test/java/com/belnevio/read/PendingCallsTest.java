/*
 * Serves the campaign data but leaves the SDK unstarted, makes timer, feed and schema calls, then
 * starts the campaign and checks that each call took effect. Before the start the timer is off and
 * the task tab isn't logged; afterwards both show. The duration set before the start counts toward
 * both stored timer durations. The first-success event is also checked: it fires once on its own
 * and once more when sent by hand.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnevio.read.server.CampaignServer;
import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.base.callback.EventBus;
import com.bytedance.ug.sdk.niu.base.callback.NiuCallback;
import com.bytedance.ug.sdk.niu.base.event.CommonParamsFirstSuccessEvent;
import com.bytedance.ug.sdk.niu.base.settings.NiuLocalStorage;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Calls made while the SDK is down are kept and run once the app starts it. */
public class PendingCallsTest extends EntryTestSupport {

    @BeforeClass
    public static void serve() throws Exception {
        serve(CampaignServer.DATA, false);
    }

    @Test
    public void timerSchemaAndFeedShowWaitForInit() throws Exception {
        ReadApplication.setUserId("42");
        NiuSDK.startTimer();
        NiuSDK.setConsumeDuration(20);
        NiuSDK.onFeedShow();
        NiuSDK.openSchema(null, "sslocal://niu2021/task_tab?enter_from=push");
        assertFalse(NiuSDK.isTiming());
        assertFalse(logged("task tab"));

        // This system property points the campaign at the local server before it starts.
        System.setProperty(ReadApplication.API_HOST_PROPERTY, server.getUrl());
        ReadApplication.startCampaign();
        assertTrue(NiuSDK.isTiming());
        assertTrue(logged("task tab, enter_from push"));
        NiuSDK.stopTimer();
        assertFalse(NiuSDK.isTiming());
        // The 20 set before the start is stored as at least 20000 in both the card and the gold
        // durations.
        assertTrue(NiuLocalStorage.getTaskTimerCardDuration() >= 20000);
        assertTrue(NiuLocalStorage.getTaskTimerGoldDuration() >= 20000);

        List<Object> events = new ArrayList<>();
        EventBus.register(new NiuCallback<CommonParamsFirstSuccessEvent>() {
            @Override
            public void onCall(CommonParamsFirstSuccessEvent event) {
                events.add(event);
            }
        });
        // The callback is registered after the start, so the one event awaited is fired later by
        // the SDK itself.
        await(() -> events.size() == 1 && logged("feed task ready"));
        NiuSDK.sendEvent(new CommonParamsFirstSuccessEvent());
        // sendEvent delivers at once, since the count is 2 right after it with no wait.
        assertEquals(2, events.size());
    }
}
