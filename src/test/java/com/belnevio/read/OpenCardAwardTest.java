package com.belnevio.read;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class OpenCardAwardTest extends DialogTestSupport {
    @BeforeClass
    public static void serve() throws Exception {
        serve(DialogTestSupport::openCardNow);
    }

    /** Settings that come as the draw opens fetch its cover and open the draw's page with it. */
    @Test
    public void settingsAtOpenCardTimeFetchTheCoverAndOpenTheDraw() throws Exception {
        startCampaign();
        awaitOpened("kaijiang&title=%E9%9B%86%E5%8D%A1%E5%BC%80%E5%A5%96&collection_status=1&sponsor_id=7&enter_from=0");
        assertEquals(1, requests("POST /niu/cards/get_cover/"));
        updateSettings();
        assertEquals(2, requests("POST /niu/cards/get_cover/"));
    }
}
