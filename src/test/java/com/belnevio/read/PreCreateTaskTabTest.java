package com.belnevio.read;

import static org.junit.Assert.assertTrue;

import com.bytedance.ug.sdk.niu.api.NiuSDK;

import org.junit.BeforeClass;
import org.junit.Test;

/** The host pre-creates its task tab once the campaign runs and the alive switch enables the preload window. */
public class PreCreateTaskTabTest extends EntryTestSupport {

    @BeforeClass
    public static void serve() throws Exception {
        serve(WalletTestSupport.WALLET_DATA, true);
    }

    @Test
    public void preCreateFollowsTheTimeTableAndTheAliveSwitch() throws Exception {
        await(() -> NiuSDK.enablePreCreateTaskTab());
        assertTrue(logged("init mEnablePreloadWindowtrue"));
    }
}
