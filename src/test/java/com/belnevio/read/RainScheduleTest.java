/*
 * Serves rain.json with rain 0 alerting 60 s after serve time, plus a copy marked chuxi with a
 * countdown of 3 alerting 120 s after. The test moves the idle clock past each time. The first
 * alert counts down for sponsor 7, and its button closes it without opening a page. The chuxi
 * dialog then shows, and a later settings update starts nothing more.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnevio.read.bullet.R;
import com.bytedance.ug.sdk.niu.impl.rain.NiuRedPacketRainDialog;
import com.bytedance.ug.sdk.niu.impl.task.NiuChuxiFlexibleDialog;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * rain.json's rain alerting in a minute, with no rain page to open, and a chuxi rain alerting a minute later.
 */
public class RainScheduleTest extends DialogTestSupport {
    @BeforeClass
    public static void serve() throws Exception {
        serve(new File("src/test/resources/rain/rain.json"), data -> {
            JsonObject rain = settings(data).getAsJsonObject("rain").getAsJsonArray("rains").get(0).getAsJsonObject();
            rain.addProperty("alert_time_ms", System.currentTimeMillis() + 60000);
            // deepCopy keeps the copy's changes off rain 0, which stays in the array.
            JsonObject chuxi = rain.deepCopy();
            chuxi.addProperty("alert_time_ms", System.currentTimeMillis() + 120000);
            chuxi.addProperty("is_chuxi", true);
            chuxi.addProperty("alert_count_down_nr", 3);
            settings(data).getAsJsonObject("rain").getAsJsonArray("rains").add(chuxi);
            settings(data).getAsJsonObject("rain").getAsJsonObject("rain_static").addProperty("alert_url", "");
        });
    }

    @Test
    public void eachRainAlertsOnceAtItsTime() throws Exception {
        startCampaign();
        // Before its time the alert is only scheduled, and no activity has started.
        await(() -> logged("rain 1 alert in"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        idle(60000);
        NiuRedPacketRainDialog dialog = awaitStarted(NiuRedPacketRainDialog.class);
        Intent alert = dialog.getIntent();
        assertEquals(7, alert.getIntExtra(NiuRedPacketRainDialog.sponsorIdKey, 0));
        assertTrue(alert.getBooleanExtra(NiuRedPacketRainDialog.isCountDownKey, false));
        // 5000 ms lets the countdown finish, so the button is shown and can be clicked.
        idle(5000);
        click(dialog, R.id.rl_btn);
        assertTrue(dialog.isFinishing());
        destroyFinished(true);

        // Idle time now totals 60000 + 5000 + 60000 = 125000 ms, past the chuxi alert's 120000 ms
        // offset.
        idle(60000);
        NiuChuxiFlexibleDialog chuxi = awaitStarted(NiuChuxiFlexibleDialog.class);
        // The countdown starts from alert_count_down_nr, 3, instead of 5.
        assertEquals("3", text(chuxi, R.id.tv_countdown));
        assertEquals("抢红包", text(chuxi, R.id.tv_confirm));

        // The same rains come again, yet neither alerts a second time.
        updateSettings();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
