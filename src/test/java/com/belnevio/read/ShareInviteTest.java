/*
 * When a user is signed in, an invite token acks the invite with the inviter data as soon as its
 * dialog opens, and confirm shows the accepted toast. With the user id cleared, opening the same
 * token sends no ack. Confirm then logs a sign-in request, and the ack follows, which makes two in
 * all.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnevio.read.bullet.R;
import com.belnevio.read.server.CampaignServer;
import com.bytedance.ug.sdk.niu.impl.share.ui.NiuMainPageRefluxDialog;

import org.junit.BeforeClass;
import org.junit.Test;

/** A class of its own: the app of its one test is the one the SDK knows, so signing out reaches it. */
public class ShareInviteTest extends ShareTestSupport {
    @BeforeClass
    public static void serve() throws Exception {
        serve(CampaignServer.DATA, data -> { });
    }

    @Test
    public void inviteTokenAcksTheInviteSignedInOrAfterSignIn() throws Exception {
        NiuMainPageRefluxDialog dialog = token("INVITE01", NiuMainPageRefluxDialog.class);
        await(() -> requests("POST /niu/task/ack_invite/ {\"inviter_data\":\"inviter-7\"}") == 1);
        click(dialog, R.id.btn_confirm);
        awaitToast("已接受好友邀请");

        // An empty user id stands for signed out here, so the ack count stays at the one from the
        // signed-in case.
        ReadApplication.setUserId("");
        dialog = token("INVITE01", NiuMainPageRefluxDialog.class);
        assertEquals(1, requests("POST /niu/task/ack_invite/"));
        click(dialog, R.id.btn_confirm);
        assertTrue(logged("sign-in from niu"));
        // The second ack is awaited rather than asserted because it follows the sign-in and does
        // not come directly from the click.
        await(() -> requests("POST /niu/task/ack_invite/") == 2);
    }
}
