/*
 * Checks the rain alert dialog opened with extras built by alert: a counting alert, a plain one,
 * one for an ended rain, and the two in-app notification pages. The served rain.json gets rain 0's
 * alert time changed and a second, ended rain appended as rain 1. The campaign is started before
 * each test.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belnevio.read.bullet.R;
import com.bytedance.ug.sdk.niu.impl.rain.NiuRedPacketRainDialog;
import com.bytedance.ug.sdk.niu.impl.rain.ian.InAppNotificationActivity;
import com.bytedance.ug.sdk.niu.impl.rain.ian.LanternNotificationActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The rain alert as the rain manager starts it (rain.json's rain 0 alerts later here), and an
 * ended rain 1.
 */
public class RainAlertTest extends DialogTestSupport {
    @BeforeClass
    public static void serve() throws Exception {
        serve(new File("src/test/resources/rain/rain.json"), data -> {
            JsonObject rain = settings(data).getAsJsonObject("rain");
            rain.getAsJsonArray("rains").get(0).getAsJsonObject().addProperty("alert_time_ms", 4102444800000L);
            // The appended rain has only end_time_ms 1, so as rain 1 it has already ended.
            rain.getAsJsonArray("rains").add(JsonParser.parseString("{\"end_time_ms\":1}"));
        });
    }

    @Before
    public void start() {
        startCampaign();
    }

    private static Intent alert(int rainId, boolean countDown) {
        // Extras hold the rain id, sponsor 7, the start title and whether the alert counts down.
        return new Intent().putExtra(NiuRedPacketRainDialog.rainIdKey, rainId).putExtra(NiuRedPacketRainDialog.sponsorIdKey, 7)
                .putExtra(NiuRedPacketRainDialog.startTitleKey, "红包雨马上开始").putExtra(NiuRedPacketRainDialog.isCountDownKey, countDown);
    }

    @Test
    public void alertCountsDownWithItsSponsorThenOpensTheRainPageAndCloses() throws Exception {
        // Built through an ActivityController so the test can pause it later.
        ActivityController<NiuRedPacketRainDialog> controller = Robolectric.buildActivity(NiuRedPacketRainDialog.class,
                alert(0, true).setClass(RuntimeEnvironment.getApplication(), NiuRedPacketRainDialog.class)).setup();
        NiuRedPacketRainDialog dialog = controller.get();
        assertEquals("红包雨马上开始", text(dialog, R.id.tv_tips));
        // A counting alert starts at 5 with its button hidden.
        assertEquals("5", text(dialog, R.id.tv_countdown));
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_btn).getVisibility());
        // The sponsor image is fetched once from the server.
        await(() -> requests("GET /sponsor.png") == 1);
        idle(5000);
        // After 5000 ms of idle time the countdown has run out and the button shows.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_btn).getVisibility());

        click(dialog, R.id.rl_btn);
        awaitOpened("rain&enter_from=pop_count_down");
        // Pausing doesn't finish the alert at once; it is finishing only after 2000 ms more.
        controller.pause();
        assertFalse(dialog.isFinishing());
        idle(2000);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void closeReportsAndClosesButBackDoesNot() {
        NiuRedPacketRainDialog dialog = open(NiuRedPacketRainDialog.class, alert(0, false));
        // A non-counting alert shows its button at once.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_btn).getVisibility());
        // Back is ignored; only the close button finishes the alert, and it logs a close click
        // with the rain id and count_down false.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        click(dialog, R.id.iv_close);
        assertTrue(dialog.isFinishing());
        assertTrue(logged("niu_rain_alert_click {\"rain_id\":0,\"count_down\":false,\"action\":\"close\""));
    }

    @Test
    public void endedRainFinishesAtOnce() {
        // Rain 1 has ended, so its alert finishes on opening and logs a rain_finish event.
        assertTrue(open(NiuRedPacketRainDialog.class, alert(1, false)).isFinishing());
        assertTrue(logged("niu_rain_event {\"rain_id\":1,\"event\":\"rain_finish\"}"));
    }

    @Test
    public void notificationsOpenAndClose() {
        // Both notification pages open with an empty intent and close on back.
        for (Class<? extends Activity> type : new Class[] {InAppNotificationActivity.class, LanternNotificationActivity.class}) {
            Activity notification = open(type, new Intent());
            assertFalse(notification.isFinishing());
            notification.onBackPressed();
            assertTrue(notification.isFinishing());
        }
    }
}
