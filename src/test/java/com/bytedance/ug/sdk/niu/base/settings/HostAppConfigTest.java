/*
 * Checks that a host-supplied SDK config JSON is cached by HostAppConfig and then read by
 * AppSdkStatusManager.init, which turns the SDK off, sets new-year mode and posts one
 * NiuSDKUnableEvent through EventBus. The finally block unregisters the listener and writes back
 * an enabled config, so later tests in the same process start with the SDK on. The trailing init
 * and asserts confirm that reset, including new-year mode going false once its key is absent.
 */
package com.bytedance.ug.sdk.niu.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ug.sdk.niu.base.callback.EventBus;
import com.bytedance.ug.sdk.niu.base.callback.NiuCallback;
import com.bytedance.ug.sdk.niu.base.event.NiuSDKUnableEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostAppConfigTest {

    @Test
    public void hostSwitchIsCachedAndTurnsTheSdkOff() throws Exception {
        List<NiuSDKUnableEvent> unable = new CopyOnWriteArrayList<>();
        NiuCallback<NiuSDKUnableEvent> callback = new NiuCallback<NiuSDKUnableEvent>() {
            @Override
            public void onCall(NiuSDKUnableEvent event) {
                unable.add(event);
            }
        };
        EventBus.register(callback);
        try {
            HostAppConfig.updateSdkConfig(new JSONObject("{\"sdk_key_NiuSDK\":{\"niu_sdk_enable\":false,\"niu_sdk_is_new_year_mode\":true}}"));
            // init runs after the update so that it picks up the cached values, and the asserts
            // below check what it derived from them.
            AppSdkStatusManager.getInstance().init();
            assertTrue(HostAppConfig.getCacheStatus());
            assertFalse(AppSdkStatusManager.getInstance().getNiuSdkEnable());
            assertTrue(AppSdkStatusManager.getInstance().isNewYearMode());
            // Exactly one unable event is expected from this single init with the SDK disabled.
            assertEquals(1, unable.size());
        } finally {
            EventBus.unregister(callback);
            HostAppConfig.updateSdkConfig(new JSONObject("{\"sdk_key_NiuSDK\":{\"niu_sdk_enable\":true}}"));
        }
        AppSdkStatusManager.getInstance().init();
        assertTrue(AppSdkStatusManager.getInstance().getNiuSdkEnable());
        assertFalse(AppSdkStatusManager.getInstance().isNewYearMode());
    }
}
