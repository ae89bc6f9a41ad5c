package com.belnevio.read;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnevio.read.server.CampaignServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The campaign server stand-in that the entry tests point the app at, and waiting on the app.
 */
@RunWith(RobolectricTestRunner.class)
abstract class EntryTestSupport {
    static CampaignServer server;

    /** Serves the data file; with hostAtBoot the app starts the SDK against it when it boots. */
    static void serve(File data, boolean hostAtBoot) throws Exception {
        server = new CampaignServer(data);
        if (hostAtBoot) {
            System.setProperty(ReadApplication.API_HOST_PROPERTY, server.getUrl());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    static long settingsRequests(int scene) {
        return server.getRequests().stream().filter(r -> r.startsWith("POST /niu/settings/") && r.contains("\"scene\":" + scene)).count();
    }
}
