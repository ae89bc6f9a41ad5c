/*
 * Serves a popup with ts_expire_ms 1000 and answers its ack with error 802. The popup launched by
 * the campaign start finishes at once and logs that expiry time. The 802 case therefore opens a
 * second dialog directly, with its own popup id and ack token. Confirming it sends that ack and
 * shows the already-taken toast.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belnevio.read.bullet.R;
import com.bytedance.ug.sdk.niu.impl.task.NiuFlexibleDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PopupExpiryTest extends DialogTestSupport {
    @BeforeClass
    public static void serve() throws Exception {
        serve(data -> {
            popup(data).addProperty("ts_expire_ms", 1000L);
            answerError(data, "niu/task/ack_settings_popup/", 802);
        });
    }

    /** An expired popup closes before it shows; an ack answered 802 tells the reward was taken. */
    @Test
    public void expiredPopupIsNotShownAndAck802Toasts() throws Exception {
        startCampaign();
        assertTrue(awaitStarted(NiuFlexibleDialog.class).isFinishing());
        // The log quotes the served ts_expire_ms of 1000 back.
        assertTrue(logged("NiuFlexibleDialog expired at 1000"));

        NiuFlexibleDialog dialog = open(NiuFlexibleDialog.class, new Intent().putExtra("popup_id", 102).putExtra("ack_token", "token-102"));
        click(dialog, R.id.rl_confirm);
        await(() -> requests("POST /niu/task/ack_settings_popup/ {\"ack_token\":\"token-102\"}") == 1);
        assertEquals("你已领取过该奖励啦", ShadowToast.getTextOfLatestToast());
    }
}
