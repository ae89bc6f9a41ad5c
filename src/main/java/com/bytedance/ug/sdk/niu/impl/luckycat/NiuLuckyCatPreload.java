package com.bytedance.ug.sdk.niu.impl.luckycat;

/**
 * Preload switches of the wallet page. Smallest form the SDK entry needs: nothing is preloaded.
 */
public class NiuLuckyCatPreload {

    public static boolean isNiuActivated() {
        return false;
    }

    public static boolean isPreloadWindowEnabled() {
        return false;
    }
}
