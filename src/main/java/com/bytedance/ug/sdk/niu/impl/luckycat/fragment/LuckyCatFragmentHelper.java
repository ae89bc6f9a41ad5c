package com.bytedance.ug.sdk.niu.impl.luckycat.fragment;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserFragment;
import com.bytedance.ug.sdk.niu.api.manager.LifeCycleManager;
import com.bytedance.ug.sdk.niu.base.config.AppConfig;
import com.bytedance.ug.sdk.niu.impl.luckycat.cache.CachedFragmentManager;
import com.bytedance.ug.sdk.niu.impl.luckycat.ui.CachedMoneyFragment;
import com.bytedance.ug.sdk.niu.impl.utils.SchemaUtils;

/**
 * The keep-alive wallet page: the wallet entrance of the common settings, kept in the host's task
 * tab.
 */
public class LuckyCatFragmentHelper {

    private static final String WALLET_PROXY_SCHEMA = "sslocal://niu2021/proxy?settings_key=wallet";

    /**
     * Hands a back press to the LuckyCat page shown in the top activity.
     */
    public static boolean handleBackPress() {
        Activity activity = LifeCycleManager.getInstance().getTopActivity();
        if (activity instanceof FragmentActivity) {
            // Only the first visible LuckyCat page gets the press; false when there is none, so
            // the host handles it.
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof LuckyCatBrowserFragment && fragment.isVisible()) {
                    return ((LuckyCatBrowserFragment) fragment).onBackPressed();
                }
            }
        }
        return false;
    }

    public static boolean isWalletPageEnabled() {
        // Enabled exactly when the wallet entrance yields a url query parameter.
        return getKeepLiveUrl() != null;
    }

    /**
     * The URL the kept page shows; null when no page is kept.
     */
    public static String getCachedUrl() {
        CachedMoneyFragment fragment = CachedFragmentManager.getInstance().getCachedFragment();
        return fragment == null ? null : fragment.getRealFragmentUrl();
    }

    /**
     * The wallet page's URL, from the wallet entrance of the common settings.
     */
    public static String getKeepLiveUrl() {
        // Null when the schema SchemaUtils returns has no url parameter.
        return Uri.parse(SchemaUtils.toNormalSchema(WALLET_PROXY_SCHEMA)).getQueryParameter("url");
    }

    /**
     * When url is the wallet page (not the profits page), shows it in the host's task tab.
     */
    public static boolean isSameTarget(String url, boolean isProfit) {
        // Pages match by path alone, so queries such as enter_from don't count. Check
        // isWalletPageEnabled first: Uri.parse throws on a null url.
        if (isProfit || !TextUtils.equals(Uri.parse(url).getPath(), Uri.parse(getKeepLiveUrl()).getPath())) {
            return false;
        }
        // Opening the tab is part of the check: true means the url was handled here.
        AppConfig.getInstance().openTaskTab(LifeCycleManager.getInstance().getTopActivity(),
                Uri.parse(url).getQueryParameter("enter_from"));
        return true;
    }
}
