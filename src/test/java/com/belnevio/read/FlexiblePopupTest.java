/*
 * Drives the settings popup from start to finish against the campaign server, with its data served
 * unchanged. The popup that the campaign start shows carries a title, number, unit and image. Its
 * confirm button acks token-101 and opens the main page, and later settings don't show it again. A
 * z-link request is then checked on the server side.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.belnevio.read.bullet.R;
import com.bytedance.ug.sdk.niu.impl.task.NiuFlexibleDialog;
import com.bytedance.ug.sdk.niu.impl.task.NiuFlexibleDialogManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class FlexiblePopupTest extends DialogTestSupport {
    @BeforeClass
    public static void serve() throws Exception {
        serve(data -> { });
    }

    @Test
    public void settingsPopupShowsAcksOpensItsSchemaAndDoesNotShowAgain() throws Exception {
        startCampaign();
        NiuFlexibleDialog dialog = awaitStarted(NiuFlexibleDialog.class);
        assertEquals("新春红包", text(dialog, R.id.tv_title));
        assertEquals("88", text(dialog, R.id.tv_number));
        assertEquals("金币", text(dialog, R.id.tv_unit));
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_image)).getDrawable());

        click(dialog, R.id.rl_confirm);
        // The ack body is matched whole, so exactly one ack carrying this token must arrive.
        await(() -> requests("POST /niu/task/ack_settings_popup/ {\"ack_token\":\"token-101\"}") == 1);
        assertTrue(dialog.isFinishing());
        // The opened schema is matched in its URL-encoded form, main?enter_from=popup.
        awaitOpened("main%3Fenter_from%3Dpopup");

        updateSettings();
        // The same settings come again, yet no new dialog starts once the popup was acked.
        assertFalse(started(NiuFlexibleDialog.class));

        NiuFlexibleDialogManager.requestZLink(server.getUrl() + "zlink?from=popup");
        // The server sees the given from=popup query with a did parameter appended after it.
        await(() -> requests("GET /zlink?from=popup&did=") == 1);
    }
}
