/*
 * Drives the settings layer end to end against a local CampaignServer loaded with the shared
 * campaign data. initSdk repeats the SDK's startup order, the server records each request, and
 * await pumps the main looper until a condition holds. One test checks the first fetch, its stored
 * values and a later refresh after an hour of looper time. Another points the API host at a closed
 * port so the cold-start fetch fails with a network code and is retried more than five seconds
 * later against the live server. The last checks the lantern model's default.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnevio.read.server.CampaignServer;
import com.bytedance.ug.sdk.niu.base.callback.EventBus;
import com.bytedance.ug.sdk.niu.base.callback.NiuCallback;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.base.event.NiuSettingFailEvent;
import com.bytedance.ug.sdk.niu.base.network.ApiServiceFactory;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NiuSettingsTest {
    private CampaignServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test on a free port, so request indexes in each test start at 0.
        server = new CampaignServer(CampaignServer.DATA);
        AppConfig.getInstance().setApiHost(server.getUrl());
        AppConfig.getInstance().setDeviceId("test-device");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The layer as the SDK's init and device-id update join it. */
    private static void initSdk() {
        AppSdkStatusManager.getInstance().init();
        ApiServiceFactory.init();
        NiuSettingsManager.init(AppConfig.getInstance().getContext());
        NiuSettingsColdStartRetry.getInstance().registerColdStartFailEvent();
        // Scene 3 when the host config says settings were requested before, else 1; the first
        // test's request regex accepts either of these.
        NiuSettingsManager.updateNiuSettings(HostAppConfig.getNiuSettingReqStatus() ? 3 : 1);
    }

    private static void await(long millis, BooleanSupplier condition) throws InterruptedException {
        // Loops until the condition holds or the deadline passes, idling the main looper each
        // round so that callbacks posted to it run; the final assert turns a timeout into a
        // failure.
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void settingsAreFetchedStoredAndReadBack() throws Exception {
        List<Integer> told = new CopyOnWriteArrayList<>();
        initSdk();
        // Registered after initSdk, yet the test expects it to receive the fetched data, read here
        // as the version field of the app settings.
        NiuSettingsManager.registerListener(data -> told.add(data.getAppSettings().optInt("version")), false);

        await(5000, () -> !told.isEmpty());
        assertEquals(3, (int) told.get(0));
        assertTrue(server.getRequests().get(0), server.getRequests().get(0).matches("POST /niu/settings/ .*\"scene\":[13].*"));
        // Values from the campaign data are expected to be in NiuServerStorage once the listener
        // has fired, and the request status flag is expected to be set.
        assertEquals(2051222400000L, NiuServerStorage.getTimeTableSetting().getOpen_card_time_ms());
        assertEquals(3, NiuServerStorage.getVersion());
        assertTrue(HostAppConfig.getNiuSettingReqStatus());

        // Advancing the looper clock one hour is expected to trigger a second fetch, sent with
        // scene 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        await(5000, () -> server.getRequests().size() > 1);
        assertTrue(server.getRequests().get(1), server.getRequests().get(1).contains("\"scene\":4"));
    }

    @Test
    public void coldStartFetchFailingForNetworkIsRetriedAfterSixSeconds() throws Exception {
        // Binding port 0 picks a free port, and closing the socket at the end of the try leaves a
        // port nothing listens on, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConfig.getInstance().setApiHost("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        List<NiuSettingFailEvent> failures = new CopyOnWriteArrayList<>();
        NiuCallback<NiuSettingFailEvent> failed = new NiuCallback<NiuSettingFailEvent>() {
            @Override
            public void onCall(NiuSettingFailEvent event) {
                failures.add(event);
            }
        };
        EventBus.register(failed);
        initSdk();
        await(5000, () -> !failures.isEmpty());
        EventBus.unregister(failed);
        long failedAt = System.currentTimeMillis();
        // A refused connection maps to -15, the same code NetworkErrorMapperTest expects for
        // ConnectException while a network is active.
        assertEquals(-15, failures.get(0).failCode);

        AppConfig.getInstance().setApiHost(server.getUrl());
        // ApiServiceFactory.init is called again so that requests go to the restored host.
        ApiServiceFactory.init();
        await(10000, () -> !server.getRequests().isEmpty());
        // The first request must arrive more than 5000 ms after the failure and carry scene 0,
        // which marks it as the cold-start retry rather than the original fetch.
        assertTrue(System.currentTimeMillis() - failedAt > 5000);
        assertTrue(server.getRequests().get(0), server.getRequests().get(0).contains("\"scene\":0"));
    }

    @Test
    public void lanternModelIsEmptyWhenNothingIsStored() {
        // Only the settings manager is initialised, with no lantern data stored, and the model
        // must still be non-null.
        NiuSettingsManager.init(AppConfig.getInstance().getContext());
        assertNotNull(NiuLocalStorage.getLanternModel());
    }
}
