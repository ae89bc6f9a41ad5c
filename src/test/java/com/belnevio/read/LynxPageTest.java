/*
 * Walks the Lynx container through its states. A first open has its loading dialog cancelled; a
 * page shows title and loading text until its template arrives. An error view reloads a file
 * written where the resolver looks, a popup opens with a fade-in, and a container with no data
 * finishes. holdPool blocks the shared executor, so work queued after it waits for the latch,
 * which fixes what the screen shows at each check. shown turns the view tree into text for these
 * checks.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.read.server.CampaignServer;
import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.bullet.api.loader.PathUriResolver;
import com.bytedance.ug.sdk.niu.bullet.api.ui.NiuBulletContainerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Bullet schemas open the SDK's Lynx container, whose template comes from the campaign server; the
 * first waits for the bullet core, unless its loading dialog is cancelled.
 */
public class LynxPageTest extends EntryTestSupport {

    @BeforeClass
    public static void serve() throws Exception {
        serve(CampaignServer.DATA, true);
    }

    /** Holds the four threads of the shared pool (the plugin load, the template fetch) until counted down. */
    private static CountDownLatch holdPool() {
        CountDownLatch latch = new CountDownLatch(1);
        // If the pool had more than four threads, queued work could run past these four blocking
        // tasks.
        for (int i = 0; i < 4; i++) {
            TTExecutors.getNormalExecutor().execute(() -> {
                try {
                    latch.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        return latch;
    }

    private static String shown(View view) {
        // Collects, depth first, the text of every shown, non-empty TextView, each followed by
        // "|". A tree holding "Back" then "Spring" gives "Back|Spring|"; views that are not
        // ViewGroups end the recursion.
        boolean text = view instanceof TextView && view.isShown() && ((TextView) view).length() > 0;
        StringBuilder texts = new StringBuilder(text ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void pageShowsTitleLoadingTemplateErrorReloadsPopupFadesAndNoDataFinishes() throws Exception {
        // Settings must be loaded before any schema is opened.
        await(() -> logged("settings updated"));
        ReadApplication.setUserId("42");
        String schema = "sslocal://niu2021/lynx_page?title=Spring&channel=niu_main&bundle=template.js";
        // With the pool held, the plugin load can't finish, so its loading dialog is still up when
        // it is cancelled.
        CountDownLatch pool = holdPool();
        NiuSDK.openSchema(Robolectric.buildActivity(Activity.class).setup().get(), schema);
        ShadowDialog.getLatestDialog().cancel();
        // Freeing the pool lets the plugin load succeed, yet no container activity starts because
        // the open was cancelled.
        pool.countDown();
        await(() -> logged("bullet plugin load success"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Holding the pool again keeps the template fetch pending, so the page shows its loading
        // text.
        pool = holdPool();
        Activity page = open(schema).get();
        View root = page.getWindow().getDecorView();
        assertTrue(shown(root).startsWith("Back|Spring|Loading…|"));
        pool.countDown();
        await(() -> shown(root).contains("<page><text>Collect the five blessings"));
        // Once the template arrives, the loading text gives way to a lynxview URL built from the
        // schema's channel and bundle.
        assertTrue(shown(root).startsWith("Back|Spring|lynxview:///niu_main/template.js?"));
        page.onBackPressed();
        assertTrue(page.isFinishing());

        Activity missing = open("sslocal://niu2021/lynx_page?title=Missing&channel=niu_main&bundle=missing.js").get();
        View errorRoot = missing.getWindow().getDecorView();
        await(() -> shown(errorRoot).startsWith("This page could not be loaded.|Reload|Back|"));
        // The missing bundle is written to the file the resolver maps its path to; its parent
        // directories may not exist yet.
        File copy = PathUriResolver.INSTANCE.localFile("/niu_main/missing.js");
        copy.getParentFile().mkdirs();
        Files.write(copy.toPath(), "<found/>".getBytes());
        ArrayList<View> reload = new ArrayList<>();
        errorRoot.findViewsWithText(reload, "Reload", View.FIND_VIEWS_WITH_TEXT);
        reload.get(0).performClick();
        // Reload shows the file's content at once, with no wait.
        assertTrue(shown(errorRoot).contains("<found/>|"));

        Activity popup = open("sslocal://niu2021/lynx_popup?title=Lucky&channel=niu_main&bundle=template.js").get();
        // The popup schema opens with the platform fade-in as its enter animation.
        assertEquals(android.R.anim.fade_in, shadowOf(popup).getPendingTransitionEnterAnimationResourceId());

        // A container started with no schema data finishes during setup.
        assertTrue(Robolectric.buildActivity(NiuBulletContainerActivity.class).setup().get().isFinishing());
    }
}
