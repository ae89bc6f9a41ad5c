package com.belnevio.read;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.ug.sdk.niu.api.NiuSDK;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/**
 * The wallet data (a running campaign with the preload window on and domain auth for niu.invalid),
 * and what the host does with its task tab.
 */
abstract class WalletTestSupport extends EntryTestSupport {
    /**
     * A relative path, resolved against the test's working directory.
     */
    static final File WALLET_DATA = new File("src/test/resources/wallet.json");

    @BeforeClass
    public static void serveWallet() throws Exception {
        // A name of its own keeps a subclass's static serve() from shadowing it; JUnit 4 skips
        // shadowed @BeforeClass methods.
        serve(WALLET_DATA, true);
    }

    @Before
    public void awaitSettings() throws Exception {
        // Every test starts only once the wallet settings are in.
        await(() -> logged("settings updated"));
    }

    /** A host activity with NiuSDK.getStubFragment() added. */
    static Fragment addKeptPage() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Fragment page = NiuSDK.getStubFragment();
        // commitNow adds the page at once, so its view exists when it is returned; webView relies
        // on that.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    static WebView webView(Fragment page) {
        // The page's WebView is the first child of its root; an error view is added after it.
        return (WebView) ((ViewGroup) page.getView()).getChildAt(0);
    }
}
