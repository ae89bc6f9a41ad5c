/*
 * Serves block.json from boot, then opens a proxy schema carrying the block flag. It checks that
 * both the settings update and the popup preheat fail with the block error while no request
 * reaches the server. After 3 s of main-looper time, a new update gets through.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;

import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.base.settings.NiuSettingsManager;
import com.bytedance.ug.sdk.niu.impl.preheat.NiuSchemaOpener;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A schema with niu_block_request=1 holds the SDK's requests back for the settings' niu_block_time. */
public class BlockRequestTest extends DialogTestSupport {

    @BeforeClass
    public static void serve() throws Exception {
        serve(new File("src/test/resources/block.json"), true);
    }

    @Test
    public void requestsFailUntilTheWindowEnds() throws Exception {
        await(() -> logged("settings updated"));
        NiuSDK.openSchema(RuntimeEnvironment.getApplication(), "sslocal://niu2021/proxy?settings_key=main&niu_block_request=1");
        // The popup POST count so far; the count must not grow while requests are blocked.
        long popupRequests = requests("POST /niu/task/popup_windows/");
        NiuSettingsManager.updateNiuSettings(0);
        NiuSchemaOpener.preheat();
        await(() -> logged("settings req meet throwable, java.io.IOException: niu request blocked")
                && logged("no preheat popup: -1 niu request blocked"));
        assertEquals(0, settingsRequests(0));
        assertEquals(popupRequests, requests("POST /niu/task/popup_windows/"));

        // Advancing the looper by 3000 ms must pass the niu_block_time from block.json; after
        // that, the scene 0 fetch reaches the server.
        idle(3000);
        NiuSettingsManager.updateNiuSettings(0);
        await(() -> settingsRequests(0) == 1);
    }
}
