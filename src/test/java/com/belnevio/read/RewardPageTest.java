/*
 * Tests the red packet reward page for task 7 against servers that answer its ack in different
 * ways: a gold reward, errors 802 and 803, and a network failure followed by a retry. answer stops
 * any earlier server, serves preheat.json without its popup windows answer and with the given
 * edit, starts the campaign, and points the API at the new server. openPage then opens the page
 * directly with the task id.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belnevio.read.bullet.R;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.network.ApiServiceFactory;
import com.bytedance.ug.sdk.niu.impl.preheat.NiuRedPacketActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.ServerSocket;
import java.util.function.Consumer;

import org.junit.Test;

public class RewardPageTest extends DialogTestSupport {
    /** Points the SDK at a server whose ack answers as edit makes it. */
    private static void answer(Consumer<JsonObject> edit) throws Exception {
        if (server != null) {
            server.stop();
        }
        serve(new File("src/test/resources/rain/preheat.json"), data -> {
            data.remove("niu/task/popup_windows/");
            edit.accept(data);
        });
        startCampaign();
        // The host is set, then the factory is re-initialised, so the page's requests go to this
        // server's URL.
        AppConfig.getInstance().setApiHost(server.getUrl());
        ApiServiceFactory.init();
    }

    private static NiuRedPacketActivity openPage() {
        return open(NiuRedPacketActivity.class, new Intent().putExtra(NiuRedPacketActivity.EXTRA_TASK_ID, 7));
    }

    @Test
    public void goldRewardIsWholeAndItsLinkOpensTheProfits() throws Exception {
        answer(data -> data.getAsJsonObject("niu/task/ack/").add("rewards",
                JsonParser.parseString("[{\"reward_type\":\"gold\",\"amount\":1288.9}]")));
        NiuRedPacketActivity page = openPage();
        // A gold amount of 1288.9 shows as 1288: the fraction is dropped, not rounded to 1289.
        await(() -> "1288".equals(text(page, R.id.redpacket_reward_amount)));
        assertEquals("金币", text(page, R.id.redpacket_reward_type));
        click(page, R.id.redpacket_wallet);
        // A gold reward's link opens profits instead of the wallet.
        awaitOpened("profits%3Fenter_from%3Dappointment");
    }

    @Test
    public void alreadyGotAndEndedKeepTheConfirmThatOpensTheMainPage() throws Exception {
        answerError(802);
        NiuRedPacketActivity page = openPage();
        // 802 shows the already-got title with its subtitle visible.
        await(() -> page.getString(R.string.niu_redpacket_already_get).equals(text(page, R.id.redpacket_error_title)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.redpacket_error_subtitle).getVisibility());

        answerError(803);
        NiuRedPacketActivity ended = openPage();
        await(() -> ended.getString(R.string.niu_task_had_end).equals(text(ended, R.id.redpacket_error_title)));
        // 803 shows the ended title with the subtitle hidden, and confirm still opens the main
        // page.
        assertEquals(View.GONE, ended.findViewById(R.id.redpacket_error_subtitle).getVisibility());
        click(ended, R.id.rl_confirm);
        assertTrue(ended.isFinishing());
        awaitOpened("main%3Fenter_from%3Dappointment");
    }

    private static void answerError(int code) throws Exception {
        answer(data -> answerError(data, "niu/task/ack/", code));
    }

    @Test
    public void loadingShowsUntilTheNetworkFailsAndRetryGetsTheReward() throws Exception {
        answer(data -> { });
        NiuRedPacketActivity page;
        // The socket binds a free port but never answers, so the page's request hangs while
        // loading shows.
        try (ServerSocket stalled = new ServerSocket(0)) {
            AppConfig.getInstance().setApiHost("http://127.0.0.1:" + stalled.getLocalPort() + "/");
            ApiServiceFactory.init();
            page = openPage();
            assertEquals(View.VISIBLE, page.findViewById(R.id.niu_loading_view).getVisibility());
        }
        // Closing the socket at the end of the block makes the pending request fail, which brings
        // up the retry view.
        await(() -> page.findViewById(R.id.rl_error_retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.niu_loading_view).getVisibility());
        // In the error state both the loading view and confirm are hidden.
        assertEquals(View.GONE, page.findViewById(R.id.rl_confirm).getVisibility());

        // Pointing back at the served data and retrying fetches the 8.88 reward and hides loading
        // again.
        AppConfig.getInstance().setApiHost(server.getUrl());
        ApiServiceFactory.init();
        page.findViewById(R.id.rl_retry).performClick();
        await(() -> "8.88".equals(text(page, R.id.redpacket_reward_amount)));
        assertEquals(View.GONE, page.findViewById(R.id.niu_loading_view).getVisibility());
    }
}
