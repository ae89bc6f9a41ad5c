/*
 * Adds the kept wallet page to the host, then checks the URL it loads and what hiding and showing
 * it logs. toggle applies the hide or show with commitNow, so the change takes effect at once. It
 * then runs the main looper for 240 ms so work posted for the visibility change has run before the
 * log is checked.
 */
package com.belnevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import java.time.Duration;

import org.junit.Test;

/** The host's task tab holds the kept wallet page; hiding and showing it tells LuckyCat and the page. */
public class KeptWalletPageTest extends WalletTestSupport {

    private static void toggle(Fragment page, boolean hide) {
        android.support.v4.app.FragmentTransaction transaction = page.getFragmentManager().beginTransaction();
        (hide ? transaction.hide(page) : transaction.show(page)).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(240));
    }

    @Test
    public void keptPageLoadsTheWalletAndFollowsTheTab() {
        Fragment page = addKeptPage();
        // The loaded URL gets preload_webview=1 and niu_keep_alive=1 appended, while the preload
        // event reports the bare wallet URL.
        assertEquals("https://niu.invalid/wallet?preload_webview=1&niu_keep_alive=1", shadowOf(webView(page)).getLastLoadedUrl());
        assertTrue(logged("niu_preload_url {\"url\":\"https:\\/\\/niu.invalid\\/wallet\"}"));

        toggle(page, true);
        // After the first hide only the page-invisible message appears; "tab visible" is logged
        // only after the second hide.
        assertFalse(logged("tab visible"));
        assertTrue(logged("page invisible"));
        toggle(page, false);
        assertTrue(logged("tab invisible"));
        assertTrue(logged("niu_visible_url"));
        // Showing the page again sends it a niuSecondaryPageShow JS event with code 1 and the
        // wallet URL.
        assertTrue(logged("js event niuSecondaryPageShow {\"code\":1,\"data\":{\"url\":\"https:\\/\\/niu.invalid\\/wallet\"}}"));
        toggle(page, true);
        assertTrue(logged("tab visible"));
    }
}
