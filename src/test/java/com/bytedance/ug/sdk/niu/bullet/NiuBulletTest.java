/*
 * Checks three parts of the bullet module: how NiuBulletSchemaManager rewrites incoming schemas
 * into view URLs, how the gecko bridges registered with BridgeManager answer by method name, and
 * how NiuCustomReporter logs a custom event against a rendered view. Each result is read as a
 * string: from the converted URI, from the bridge context callback, or from ShadowLog.
 */
package com.bytedance.ug.sdk.niu.bullet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.bridge.BridgeManager;
import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.bytedance.ug.sdk.niu.bullet.api.initialize.NiuCustomReporter;
import com.bytedance.ug.sdk.niu.bullet.api.loader.PathUriResolver;
import com.bytedance.ug.sdk.niu.bullet.api.router.NiuBulletSchemaManager;
import com.lynx.tasm.AbsTemplateProvider;
import com.lynx.tasm.LynxView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NiuBulletTest {

    private static String convert(String schema) {
        return NiuBulletSchemaManager.INSTANCE.convert(schema).toString();
    }

    @Test
    public void schemaManagerConvertsNiuAndAwemeSchemasAndUnknownToEmpty() {
        assertEquals("lynxview:///niu_main/template.js?title=T&channel=niu_main&bundle=template.js",
                convert("sslocal://niu2021/lynx_popup?title=T&channel=niu_main&bundle=template.js"));
        // An aweme lynxview schema keeps only its encoded surl, and a bullet schema passes through
        // unchanged. Anything else converts to an empty string, including other niu2021 routes.
        assertEquals("lynxview://?surl=https%3A%2F%2Fcdn.invalid%2Fa.js", convert("aweme://lynxview?surl=https%3A%2F%2Fcdn.invalid%2Fa.js"));
        assertEquals("bullet://bullet?url=x", convert("bullet://bullet?url=x"));
        assertEquals("", convert("sslocal://niu2021/webview?url=x"));
        assertEquals("", convert("https://other.invalid/page"));
    }

    @Test
    public void geckoBridgesAnswerByName() throws Exception {
        // Creates an empty local copy of a channel file so that the first info call finds niu_main
        // present.
        File copy = PathUriResolver.INSTANCE.localFile("/niu_main/template.js");
        assertTrue(copy.getParentFile().mkdirs() && copy.createNewFile());
        List<String> answers = new ArrayList<>();
        IBridgeContext context = (code, data) -> answers.add(code + " " + data);
        // Each answer is recorded as "code data". The first call asks for two channels, the second
        // updates, and the third asks for none, while an unknown method name makes call return
        // false.
        assertTrue(BridgeManager.call("luckycatGetGeckoInfo", new JSONObject("{\"channels\":[\"niu_main\",\"niu_rain\"]}"), context));
        assertTrue(BridgeManager.call("luckycatUpdateGeckoInfo", new JSONObject(), context));
        assertTrue(BridgeManager.call("luckycatGetGeckoInfo", new JSONObject(), context));
        assertFalse(BridgeManager.call("luckycatNothing", new JSONObject(), context));
        JSONObject versions = new JSONObject(answers.get(0).substring(2));
        // niu_main, which has a local file, reports a 14-digit version, while niu_rain, which has
        // none, reports an empty string.
        assertTrue(answers.get(0).startsWith("1 ") && versions.getString("niu_main").matches("\\d{14}"));
        assertEquals("", versions.getString("niu_rain"));
        assertEquals("[1 {}, 1 {}]", answers.subList(1, 3).toString());
        // The update call is expected to have removed the local copy.
        assertFalse(copy.exists());
    }

    @Test
    public void customEventReachesLynxMonitor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A template provider that answers every load with zero bytes lets the view render with no
        // network or file access.
        LynxView view = new LynxView(app, new AbsTemplateProvider() {
            @Override
            public void loadTemplate(String url, Callback callback) {
                callback.onSuccess(new byte[0]);
            }
        });
        view.renderTemplateUrl("lynxview:///niu_main/template.js", "{}");
        NiuCustomReporter.reportCustomEvent(view, "niu_show", new JSONObject().put("from", "test"), null, null, false);
        // The reporter is expected to log one line joining the view URL, category, metric, extra,
        // common params and the sample flag, with null arguments printed as null.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals("custom event niu_show of lynxview:///niu_main/template.js:"
                + " category {\"from\":\"test\"}, metric null, extra null, common {\"virtual_aid\":\"16666\"}, canSample false")));
    }
}
