/*
 * Serves preheat.json, whose popup starts the red packet page for task 7 when the campaign starts.
 * The page gets its reward by acking the task and shows 8.88 with the yuan unit. Its wallet button
 * finishes the page and opens the wallet with enter_from=appointment.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnevio.read.bullet.R;
import com.bytedance.ug.sdk.niu.impl.preheat.NiuRedPacketActivity;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class PreheatRewardTest extends DialogTestSupport {
    @BeforeClass
    public static void serve() throws Exception {
        serve(new File("src/test/resources/rain/preheat.json"), data -> { });
    }

    @Test
    public void preheatPopupOpensTheRmbRewardOfItsTask() throws Exception {
        startCampaign();
        NiuRedPacketActivity page = awaitStarted(NiuRedPacketActivity.class);
        // The amount fills in only after the ack answer arrives, hence the wait.
        await(() -> "8.88".equals(text(page, R.id.redpacket_reward_amount)));
        assertEquals("元", text(page, R.id.redpacket_reward_type));
        // Exactly one ack for task 7 is sent while the page loads its reward.
        assertEquals(1, requests("POST /niu/task/ack/ {\"task_id\":7}"));
        click(page, R.id.redpacket_wallet);
        assertTrue(page.isFinishing());
        awaitOpened("wallet%3Fenter_from%3Dappointment");
    }
}
