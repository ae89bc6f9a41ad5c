/*
 * Has the campaign server answer the ack_invite path with code 10, then checks the toast that each
 * failure shows. The card exchange fails because the server is stopped before confirm is pressed.
 * The server stays down for the rest of the class, so that case has to remain the last one in the
 * method.
 */
package com.belnevio.read;

import static org.junit.Assert.assertTrue;

import com.belnevio.read.bullet.R;
import com.belnevio.read.server.CampaignServer;
import com.bytedance.ug.sdk.niu.impl.share.ui.NiuMainPageRefluxDialog;
import com.bytedance.ug.sdk.niu.impl.share.ui.NiuRecognizeTokenDialog;

import org.junit.BeforeClass;
import org.junit.Test;

public class ShareErrorsTest extends ShareTestSupport {
    @BeforeClass
    public static void serve() throws Exception {
        serve(CampaignServer.DATA, data -> answerError(data, "niu/task/ack_invite/", 10));
    }

    /** An invite acked with code 10 asks to retry; an exchange that can't reach the server tells so. */
    @Test
    public void ackCode10AndNetworkErrorShowTheirMessages() throws Exception {
        NiuMainPageRefluxDialog reflux = token("INVITE01", NiuMainPageRefluxDialog.class);
        // The ack is sent as soon as the dialog opens, before any click, so its code 10 answer is
        // already in when confirm is pressed.
        await(() -> requests("POST /niu/task/ack_invite/") == 1);
        click(reflux, R.id.btn_confirm);
        awaitToast("网络异常，请稍后复制口令打开应用重试");

        NiuRecognizeTokenDialog dialog = token("CARD01", NiuRecognizeTokenDialog.class);
        // After the network error toast, the dialog still finishes within the 500 ms of looper
        // time idled below.
        server.stop();
        click(dialog, R.id.btn_confirm);
        awaitToast("网络不给力，请稍后重试");
        idle(500);
        assertTrue(dialog.isFinishing());
    }
}
