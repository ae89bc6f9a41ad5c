/*
 * Hands share tokens to the SDK as text and checks the dialogs they open: card, home page, task
 * and invite tokens from the campaign server's data. It also opens the invite-succeeded and teen
 * mode dialogs directly with intent extras. Requests, logs and toasts are checked against the
 * class's single server, so some checks compare counts taken before and after a step instead of
 * absolute values.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.read.bullet.R;
import com.belnevio.read.server.CampaignServer;
import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.api.model.NiuShareTokenType;
import com.bytedance.ug.sdk.niu.impl.share.ui.NiuInviteSucceedDialog;
import com.bytedance.ug.sdk.niu.impl.share.ui.NiuMainPageRefluxDialog;
import com.bytedance.ug.sdk.niu.impl.share.ui.NiuRecognizeTokenDialog;
import com.bytedance.ug.sdk.niu.impl.share.ui.NiuTeenModeDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShareTokenTest extends ShareTestSupport {
    @BeforeClass
    public static void serve() throws Exception {
        serve(CampaignServer.DATA, data -> { });
    }

    @Test
    public void cardTokenShowsItsCardsAndExchangesThemOnce() throws Exception {
        // The card token's dialog shows one view for each of its three cards.
        NiuRecognizeTokenDialog dialog = token("CARD01", NiuRecognizeTokenDialog.class);
        assertEquals(3, ((ViewGroup) dialog.findViewById(R.id.linear_layout_cards)).getChildCount());
        click(dialog, R.id.btn_confirm);
        awaitToast("领取成功，3张福卡已放进卡包");
        // The exchange body carries share_id 1001 and type 1, and a count of exactly one shows
        // that the first confirm sent a single exchange.
        assertEquals(1, requests("POST /niu/cards/exchange/ {\"share_id\":1001,\"type\":1}"));
        // After a successful exchange, the main lynx page opens with enter_from=token, and the
        // dialog finishes within the 500 ms idled.
        await(() -> logged("openBulletSchema sslocal://niu2021/lynx_page?title=Spring%20Festival&channel=niu_main&bundle=template.js&enter_from=token"));
        idle(500);
        assertTrue(dialog.isFinishing());

        // Confirming the same card token a second time ends in a different toast instead of a
        // second success toast.
        click(token("CARD01", NiuRecognizeTokenDialog.class), R.id.btn_confirm);
        awaitToast("这张卡已经领过啦");
    }

    @Test
    public void onlyTextWithATokenIsAShareToken() throws Exception {
        // With the text type, the token has to sit between percent signs in the copied text, while
        // the image type accepts the bare token. Text that holds no token is rejected.
        assertTrue(NiuSDK.isNiuShareToken("复制口令%CARD01%打开App", NiuShareTokenType.TEXT));
        assertTrue(NiuSDK.isNiuShareToken("CARD01", NiuShareTokenType.IMAGE));
        assertFalse(NiuSDK.isNiuShareToken("今天天气不错", NiuShareTokenType.TEXT));
        // Parsing text without a token sends no token_info request; this is checked by comparing
        // the count before and after a second of looper time.
        long asked = requests("POST /share/token_info/");
        NiuSDK.parseTextToken("今天天气不错", NiuShareTokenType.TEXT);
        idle(1000);
        assertEquals(asked, requests("POST /share/token_info/"));
    }

    @Test
    public void mainPageAndDouyinTaskTokensOpenTheirPages() throws Exception {
        NiuMainPageRefluxDialog dialog = token("HOME01", NiuMainPageRefluxDialog.class);
        // The home page token shows the center image, and confirm opens the main lynx page with
        // enter_from=reflux.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_center).getVisibility());
        click(dialog, R.id.btn_confirm);
        await(() -> logged("openBulletSchema sslocal://niu2021/lynx_page?title=Spring%20Festival&channel=niu_main&bundle=template.js&enter_from=reflux"));

        dialog = token("TASK01", NiuMainPageRefluxDialog.class);
        // The task token's description names the search word. Confirm copies DY2021 to the
        // clipboard and opens a polaris page whose download URL carries target_aid=2329 and
        // from=7.
        assertEquals("打开抖音极速版搜索DY2021领红包", text(dialog, R.id.go_douyin_desc));
        click(dialog, R.id.btn_confirm);
        ClipboardManager clipboard = (ClipboardManager) dialog.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DY2021", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        await(() -> logged("openSchema sslocal://polaris?url=https%3A%2F%2Fniu.invalid%2Fdownload%3Ftarget_aid%3D2329%26from%3D7"));
    }

    @Test
    public void tokensParsedTogetherShowTheirQueuedDialogsOneAtATime() throws Exception {
        started(Activity.class);
        NiuSDK.parseTextToken("复制口令%HOME01%打开App", NiuShareTokenType.TEXT);
        NiuSDK.parseTextToken("复制口令%INVITE01%打开App", NiuShareTokenType.TEXT);
        // Both tokens are parsed before any dialog shows, and the logs give their types as 34 and
        // 36.
        await(() -> logged("token HOME01: type 34") && logged("token INVITE01: type 36"));
        // The invite token also opens a NiuMainPageRefluxDialog, so the same class is awaited
        // twice. The second dialog stays queued for the 500 ms idled, and it starts only after
        // destroyFinished(true).
        awaitStarted(NiuMainPageRefluxDialog.class);
        idle(500);
        assertFalse(started(NiuMainPageRefluxDialog.class));
        destroyFinished(true);
        awaitStarted(NiuMainPageRefluxDialog.class);
    }

    @Test
    public void inviteSucceedShowsTheTaskResultAndCloses() throws Exception {
        // Task 17023 with a card_id extra shows one result row. Confirm closes the dialog and
        // opens the btn_url proxy, which is logged as the main lynx page without enter_from.
        NiuInviteSucceedDialog dialog = open(NiuInviteSucceedDialog.class, new Intent().putExtra("task_id", 17023)
                .putExtra("extra", "{\"card_id\":5}").putExtra("btn_url", "sslocal://niu2021/proxy?settings_key=main"));
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.layout_invite_result)).getChildCount());
        click(dialog, R.id.btn_confirm);
        assertTrue(dialog.isFinishing());
        await(() -> logged("openBulletSchema sslocal://niu2021/lynx_page?title=Spring%20Festival&channel=niu_main&bundle=template.js"));

        // For task 16003, the reward event is logged with tudi_cnt only, and the second row shows
        // the text for reward_multiple 3.
        dialog = open(NiuInviteSucceedDialog.class, new Intent().putExtra("task_id", 16003).putExtra("extra", "{\"reward_multiple\":3,\"tudi_cnt\":2}"));
        assertTrue(logged("niu_invite_reward_show {\"tudi_cnt\":2}"));
        ViewGroup result = dialog.findViewById(R.id.layout_invite_result);
        assertEquals("已翻3倍", ((TextView) result.getChildAt(1)).getText().toString());
        click(dialog, R.id.img_close);
        assertTrue(dialog.isFinishing());

        // A dialog given only a title has no result rows, and its subtitle is hidden.
        dialog = open(NiuInviteSucceedDialog.class, new Intent().putExtra("title", "邀请成功"));
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.layout_invite_result)).getChildCount());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_subtitle).getVisibility());
        click(dialog, R.id.img_close);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void teenModeDialogClosesEitherWay() {
        NiuTeenModeDialog dialog = open(NiuTeenModeDialog.class, new Intent());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.niu_teen_mode_dialog_title), text(dialog, R.id.tv_title));
        click(dialog, R.id.btn_confirm);
        assertTrue(dialog.isFinishing());
        dialog = open(NiuTeenModeDialog.class, new Intent());
        click(dialog, R.id.img_close);
        assertTrue(dialog.isFinishing());
    }
}
