/*
 * Serves popup.json with the popup marked is_chuxi and checks two uses of NiuChuxiFlexibleDialog.
 * The first is the campaign popup, whose confirm button opens the entrance page with
 * enter_from=popup. The second is a red packet rain dialog opened directly from an intent; its
 * confirm button stays hidden through a 3 s countdown and then opens the rain page.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belnevio.read.bullet.R;
import com.bytedance.ug.sdk.niu.impl.task.NiuChuxiFlexibleDialog;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChuxiPopupTest extends DialogTestSupport {
    @BeforeClass
    public static void serve() throws Exception {
        serve(data -> popup(data).addProperty("is_chuxi", true));
    }

    @Test
    public void chuxiPopupAndRainEntryOpenTheirLinks() throws Exception {
        startCampaign();
        NiuChuxiFlexibleDialog popup = awaitStarted(NiuChuxiFlexibleDialog.class);
        assertEquals("新春红包", text(popup, R.id.tv_title));
        click(popup, R.id.fl_confirm);
        awaitOpened("main%3Fenter_from%3Dpopup");

        NiuChuxiFlexibleDialog rain = open(NiuChuxiFlexibleDialog.class, new Intent()
                .putExtra(NiuChuxiFlexibleDialog.KEY_IS_REDPACKET_RAIN, true).putExtra(NiuChuxiFlexibleDialog.KEY_RAIN_ID, 0)
                .putExtra(NiuChuxiFlexibleDialog.KEY_COUNT_DOWN_SEC, 3).putExtra("button", "进入红包雨"));
        assertEquals("3", text(rain, R.id.tv_countdown));
        assertEquals(View.GONE, rain.findViewById(R.id.fl_confirm).getVisibility());
        // After 2000 ms the countdown reads 1, and one second later the button shows, so it counts
        // down by one each second.
        idle(2000);
        assertEquals("1", text(rain, R.id.tv_countdown));
        idle(1000);
        assertEquals(View.VISIBLE, rain.findViewById(R.id.fl_confirm).getVisibility());
        click(rain, R.id.fl_confirm);
        awaitOpened("rain");
    }
}
