/*
 * Uses WalletTestSupport's addKeptPage for two checks: back presses through NiuSDK, where only the
 * first is consumed and it removes the stub fragment, and a load error on the page's WebView whose
 * back view finishes the host activity.
 */
package com.belnevio.read;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.ug.sdk.niu.api.NiuSDK;

import org.junit.Test;

/** Back pops the kept page, then goes to LuckyCat; the error view's back closes the page. */
public class WalletBackPressTest extends WalletTestSupport {

    @Test
    public void backPopsTheKeptPageAndTheErrorBackClosesIt() {
        Fragment page = addKeptPage();
        assertTrue(NiuSDK.onBackPressPreloadFragment());
        assertFalse(page.isAdded());
        assertFalse(NiuSDK.onBackPressPreloadFragment());

        page = addKeptPage();
        WebView web = webView(page);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the error view then sits as the root's last
        // child.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", web.getUrl());
        ViewGroup root = (ViewGroup) page.getView();
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertTrue(page.getActivity().isFinishing());
    }
}
