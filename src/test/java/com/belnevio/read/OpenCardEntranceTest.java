/*
 * Serves settings with the popup and the collection_kaijiang entrance removed, then asks twice to
 * open the draw from a page, first as a plain opening and then as a timer opening. Only the timer
 * opening leads to a page. Its URL carries the given title, status and sponsor id with
 * enter_from=1.
 */
package com.belnevio.read;

import com.bytedance.ug.sdk.niu.impl.task.OpenCardAwardManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class OpenCardEntranceTest extends DialogTestSupport {
    @BeforeClass
    public static void serve() throws Exception {
        serve(data -> {
            settings(data).remove("popup");
            settings(data).getAsJsonObject("common").getAsJsonObject("entrance").remove("collection_kaijiang");
        });
    }

    /** With only the timer entrance, a plain opening opens nothing and leaves the timer opening free. */
    @Test
    public void onlyTheTimerEntranceOpensTheTimerDraw() throws Exception {
        startCampaign();
        // Waiting for the settings makes sure the entrance list is loaded before the openings are
        // requested.
        await(() -> logged("settings updated"));
        OpenCardAwardManager.getInstance().openCardAwardByH5("t", "1", "7", false);
        OpenCardAwardManager.getInstance().openCardAwardByH5("t", "1", "7", true);
        awaitOpened("kaijiang_timer&title=t&collection_status=1&sponsor_id=7&enter_from=1");
    }
}
