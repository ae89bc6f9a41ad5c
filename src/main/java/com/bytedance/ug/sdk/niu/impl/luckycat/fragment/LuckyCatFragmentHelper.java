package com.bytedance.ug.sdk.niu.impl.luckycat.fragment;

/**
 * The keep-alive wallet page. Smallest form the SDK entry needs: the page is off.
 */
public class LuckyCatFragmentHelper {

    public static boolean handleBackPress() {
        return false;
    }

    public static boolean isWalletPageEnabled() {
        return false;
    }

    public static String getCachedUrl() {
        return null;
    }

    public static String getKeepLiveUrl() {
        return null;
    }

    public static boolean isSameTarget(String url, boolean isProfit) {
        return false;
    }
}
