/*
 * Opens each kind of schema through NiuSDK.openSchema and checks where it lands: in a host
 * activity started with a rewritten or unchanged URI, in a log line, or nowhere. nextHostSchema
 * takes the app's started activities one at a time, in order, so each assertion reads the intent
 * left by the call just before it. Everything runs in one method because later steps depend on
 * earlier ones: the user id set for the proxy schema, and union login, which the niu_union schema
 * switches on.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.belnevio.read.server.CampaignServer;
import com.bytedance.ug.sdk.niu.api.NiuSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SchemaRoutingTest extends EntryTestSupport {

    @BeforeClass
    public static void serve() throws Exception {
        serve(CampaignServer.DATA, true);
    }

    /**
     * Returns null when nothing was started since the last read, so the null check near the end
     * shows that neither the unknown path nor the null schema started an activity.
     */
    private static String nextHostSchema() {
        Application app = RuntimeEnvironment.getApplication();
        android.content.Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void schemasGoWhereTheirKindSends() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        await(() -> logged("settings updated"));
        NiuSDK.openSchema(app, "sslocal://niu2021/webview?url=https%3A%2F%2Fniu.invalid%2Fpage");
        await(() -> logged("openBulletSchema sslocal://niu2021/lynx_page?title=Spring%20Festival&channel=niu_main&bundle=template.js&enter_from=expired"));
        assertTrue(nextHostSchema().startsWith("lynxview:///niu_main/template.js?"));

        ReadApplication.setUserId("42");
        NiuSDK.openSchema(app, "sslocal://niu2021/proxy?settings_key=wallet&url_params=enter_from%3Dpush");
        // The proxy schema looks up the wallet page through settings_key and appends url_params,
        // so enter_from=push ends up URL-encoded inside the polaris url.
        assertEquals("sslocal://polaris?url=https%3A%2F%2Fniu.invalid%2Fwallet%3Fenter_from%3Dpush", nextHostSchema());
        NiuSDK.openSchema(app, "sslocal://niu2021/task_tab?enter_from=feed");
        assertTrue(logged("task tab, enter_from feed"));

        assertFalse(NiuSDK.isUnionLogin());
        NiuSDK.openSchema(app, "sslocal://niu2021/niu_union?target_page=sslocal%3A%2F%2Fhome");
        assertEquals("sslocal://home", nextHostSchema());
        assertTrue(NiuSDK.isUnionLogin());
        NiuSDK.openSchema(app, "https://niu.invalid/page");
        assertEquals("https://niu.invalid/page", nextHostSchema());
        // Neither call starts an activity; the expected log line shows that one of them ended in
        // an exception.
        NiuSDK.openSchema(app, "sslocal://niu2021/unknown");
        NiuSDK.openSchema(app, null);
        assertTrue(logged("niu disabled: exception"));
        assertNull(nextHostSchema());

        // Here lynx_popup counts as a bullet schema and webview does not; openHostSchema returns
        // true and passes the schema to the host unchanged.
        assertTrue(NiuSDK.isNiuBulletSchema("sslocal://niu2021/lynx_popup?a=1"));
        assertFalse(NiuSDK.isNiuBulletSchema("sslocal://niu2021/webview"));
        assertTrue(NiuSDK.isSelfSchema("sslocal://home"));
        assertTrue(NiuSDK.openHostSchema(app, "sslocal://home"));
        assertEquals("sslocal://home", nextHostSchema());
    }
}
