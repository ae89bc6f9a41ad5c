package com.bytedance.ug.sdk.niu.impl.luckycat;

/**
 * LuckyCat pages. Smallest form the SDK entry needs: the webview guard blocks nothing; whether the
 * campaign's main page shows.
 */
public class LuckyCatPageHelper {

    public static class WebviewGuard {
        public static boolean shouldBlock(String schema) {
            return false;
        }
    }

    /**
     * Whether the campaign's main LuckyCat page is on screen; the page tells it.
     */
    public static class Visibility {
        private static volatile boolean sMainPageVisible;

        public static boolean isMainPageVisible() {
            return sMainPageVisible;
        }

        public static void setMainPageVisible(boolean visible) {
            sMainPageVisible = visible;
        }
    }
}
