/*
 * Checks four gold dialogs, each opened directly with intent extras instead of through settings:
 * add-money, shrink bubble, top-limit app list and daily profit report. The served settings lose
 * their popup entry, so the campaign start before each test shows no flexible popup over them.
 * Dialogs with a confirm button share confirmOpens, which clicks it, expects the dialog to finish
 * and waits for the main page opened with that dialog's enter_from. Rewards come from reward,
 * which gives unit and currency the same string.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belnevio.read.bullet.R;
import com.bytedance.ug.sdk.niu.impl.preheat.AckSettingsResult;
import com.bytedance.ug.sdk.niu.impl.task.NiuGoldAddMoneyDialog;
import com.bytedance.ug.sdk.niu.impl.task.NiuGoldShrinkDialog;
import com.bytedance.ug.sdk.niu.impl.task.NiuGoldTopLimitDialog;
import com.bytedance.ug.sdk.niu.impl.task.NiuProfitDailyDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GoldDialogsTest extends DialogTestSupport {
    @BeforeClass
    public static void serve() throws Exception {
        serve(data -> settings(data).remove("popup"));
    }

    @Before
    public void start() {
        startCampaign();
    }

    /**
     * Amounts for "rmb" are read as hundredths: 150 shows as 1.50 here, and 1234 as 12.34 in the
     * profit test.
     */
    private static AckSettingsResult reward(int amount, String unit) {
        AckSettingsResult reward = new AckSettingsResult();
        reward.amount = amount;
        reward.unit = unit;
        reward.currency = unit;
        return reward;
    }

    private static void confirmOpens(Activity dialog, String enterFrom) throws InterruptedException {
        click(dialog, R.id.rl_confirm);
        assertTrue(dialog.isFinishing());
        // The opened URL is matched encoded, as main?enter_from= followed by the dialog's own
        // value.
        awaitOpened("main%3Fenter_from%3D" + enterFrom);
    }

    @Test
    public void addMoneyShowsTheGainAndNeedsBothPackets() throws Exception {
        Intent extras = new Intent().putExtra(NiuGoldAddMoneyDialog.redPacketSmallKey, reward(150, "rmb"));
        // With only the small packet set, the dialog finishes as soon as it opens.
        assertTrue(open(NiuGoldAddMoneyDialog.class, extras).isFinishing());

        // putExtra adds to the same Intent, so this open carries both the small packet of 150 and
        // the big packet of 450.
        NiuGoldAddMoneyDialog dialog = open(NiuGoldAddMoneyDialog.class, extras.putExtra(NiuGoldAddMoneyDialog.redPacketBigKey, reward(450, "rmb")));
        assertEquals("1.50", text(dialog, R.id.tv_red_packet_small));
        // A small packet of 150 and a big one of 450 show a whole gain of +3 with no decimals.
        assertEquals("+3元", text(dialog, R.id.tv_add_money));
        confirmOpens(dialog, "gold_add_money");
    }

    @Test
    public void shrinkShowsItsBubble() throws Exception {
        // The shrink text comes as JSON under the "extra" key, and its desc is shown unchanged in
        // a visible bubble.
        NiuGoldShrinkDialog dialog = open(NiuGoldShrinkDialog.class, new Intent().putExtra("extra", "{\"desc\":\"汇率下调25%明日生效\"}"));
        assertEquals("汇率下调25%明日生效", text(dialog, R.id.tv_bubble));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_bubble).getVisibility());
        confirmOpens(dialog, "gold_shrink");
    }

    @Test
    public void topLimitShowsItsAppsOrNone() {
        // Two app ids fill the first two slots, and the third slot is hidden.
        NiuGoldTopLimitDialog dialog = open(NiuGoldTopLimitDialog.class, new Intent().putExtra("extra", "{\"app_list\":[2329,35]}"));
        assertEquals("头条极速版", text(dialog, R.id.tv_app_name_2));
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_app_3).getVisibility());
        click(dialog, R.id.rl_confirm);
        assertTrue(dialog.isFinishing());

        // An empty app list hides the whole list view, not only its slots.
        dialog = open(NiuGoldTopLimitDialog.class, new Intent().putExtra("extra", "{\"app_list\":[]}"));
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_app_list).getVisibility());
    }

    @Test
    public void profitDailyShowsRmbOrGoldAndBackCloses() throws Exception {
        NiuProfitDailyDialog dialog = open(NiuProfitDailyDialog.class, new Intent().putExtra(NiuProfitDailyDialog.GOLD_REWARD_EXTRA, reward(998, "gold")));
        // A gold reward of 998 shows as a whole number beside the gold unit.
        assertEquals("998金币", text(dialog, R.id.tv_had_got_coin) + text(dialog, R.id.tv_unit));
        // Back doesn't close the dialog at once: it is still open right after and finishing only
        // after 500 ms of idle time.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        idle(500);
        assertTrue(dialog.isFinishing());

        dialog = open(NiuProfitDailyDialog.class, new Intent().putExtra(NiuProfitDailyDialog.GOLD_REWARD_EXTRA, reward(1234, "rmb")));
        // An rmb reward of 1234 shows as 12.34 with the yuan unit, and this report also names its
        // first app.
        assertEquals("12.34元", text(dialog, R.id.tv_had_got_coin) + text(dialog, R.id.tv_unit));
        assertEquals("番茄小说", text(dialog, R.id.tv_app_name_1));
        confirmOpens(dialog, "gold_daily_report");
    }
}
