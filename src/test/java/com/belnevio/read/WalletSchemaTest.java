/*
 * Opens schemas through NiuSDK.openSchema against the wallet data and reads the outcome from the
 * log and from Robolectric's queue of started activities. A wallet proxy schema logs the host's
 * task tab, passing enter_from while no kept page exists and null once addKeptPage has added one,
 * and starts no activity. A webview schema is dropped when its url is not allowed; an allowed one
 * starts LuckyCatBrowserActivity with the url wrapped in a polaris schema.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;
import com.bytedance.ug.sdk.niu.api.NiuSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The wallet schema goes to the host's task tab; a webview schema opens a LuckyCat page unless the guard blocks it. */
public class WalletSchemaTest extends WalletTestSupport {

    @Test
    public void walletReusesTheKeptPageAndWebviewOpensLuckyCat() {
        Application app = RuntimeEnvironment.getApplication();
        ReadApplication.setUserId("42");
        NiuSDK.openSchema(app, "sslocal://niu2021/proxy?settings_key=wallet&url_params=enter_from%3Dpopup");
        assertTrue(logged("task tab, enter_from popup"));
        addKeptPage();
        NiuSDK.openSchema(app, "sslocal://niu2021/proxy?settings_key=wallet&url_params=enter_from%3Dbanner");
        assertTrue(logged("task tab, enter_from null"));
        // Null here means neither wallet schema started an activity, so the queue is empty before
        // the webview schemas run.
        assertNull(shadowOf(app).getNextStartedActivity());

        NiuSDK.openSchema(app, "sslocal://niu2021/webview?url=https%3A%2F%2Fother.invalid%2Fpage");
        assertTrue(logged("webview blocked, url not allowed: https://other.invalid/page"));
        assertNull(shadowOf(app).getNextStartedActivity());
        NiuSDK.openSchema(app, "sslocal://niu2021/webview?url=https%3A%2F%2Fniu.invalid%2Fpage");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LuckyCatBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("sslocal://polaris?url=https%3A%2F%2Fniu.invalid%2Fpage", intent.getDataString());
    }
}
