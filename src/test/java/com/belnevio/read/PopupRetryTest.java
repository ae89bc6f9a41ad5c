/*
 * Answers every ack with error 1001, confirms the popup, then fetches settings again and again
 * while counting acks. The first failed ack shows the network-error toast. Settings updates two
 * through four each send one more ack, and a fifth update sends none.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belnevio.read.bullet.R;
import com.bytedance.ug.sdk.niu.impl.task.NiuFlexibleDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PopupRetryTest extends DialogTestSupport {
    private static final String ACK = "POST /niu/task/ack_settings_popup/";

    @BeforeClass
    public static void serve() throws Exception {
        serve(data -> answerError(data, "niu/task/ack_settings_popup/", 1001));
    }

    /** A failed ack is sent again on later settings, four acks at most; the shown popup stays away. */
    @Test
    public void failedAckIsRetriedFourTimesAtMostAndThePopupIsNotShownAgain() throws Exception {
        startCampaign();
        click(awaitStarted(NiuFlexibleDialog.class), R.id.rl_confirm);
        await(() -> requests(ACK) == 1);
        assertEquals("网络异常\n奖励稍后到账", ShadowToast.getTextOfLatestToast());

        for (int ack = 2; ack <= 4; ack++) {
            updateSettings();
            // The loop counter is copied because the lambda needs an effectively final value.
            int expected = ack;
            await(() -> requests(ACK) == expected);
        }
        updateSettings();
        // After the fifth settings update the count stays at four and no popup starts.
        assertEquals(4, requests(ACK));
        assertFalse(started(NiuFlexibleDialog.class));
    }
}
