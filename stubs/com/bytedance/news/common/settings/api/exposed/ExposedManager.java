// Stand-in for the news settings framework (com.bytedance.news.common.settings): exposure reports, which this stand-in does not send.
package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;

public class ExposedManager {
    private static final ExposedManager INSTANCE = new ExposedManager();

    public static ExposedManager getInstance(Context context) {
        return INSTANCE;
    }

    public static boolean needsReporting(String key) {
        return false;
    }

    public static long getSettingsUsingTime() {
        return 0;
    }

    public static boolean isUseOneSpForAppSettingsStatic() {
        return false;
    }

    public void markExposed(String key) {
    }
}
