package com.bytedance.ug.sdk.niu.impl.luckycat;

/**
 * LuckyCat pages. Smallest form the SDK entry needs: the webview guard blocks nothing.
 */
public class LuckyCatPageHelper {

    public static class WebviewGuard {
        public static boolean shouldBlock(String schema) {
            return false;
        }
    }
}
