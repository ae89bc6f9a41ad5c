package com.belnevio.read;

import static org.junit.Assert.assertFalse;

import com.bytedance.ug.sdk.niu.impl.task.OpenCardAwardManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class OpenCardErrorTest extends DialogTestSupport {
    @BeforeClass
    public static void serve() throws Exception {
        serve(data -> {
            openCardNow(data);
            answerError(data, "niu/cards/get_cover/", 313);
        });
    }

    /** A cover answered 313 turns the draw off: even a page's leave to open it opens nothing. */
    @Test
    public void coverError313StopsTheDraw() throws Exception {
        startCampaign();
        await(() -> logged("errNo: 313"));
        OpenCardAwardManager.getInstance().updateCanOpenFromH5(true, false);
        idle(1000);
        assertFalse(logged("kaijiang"));
    }
}
