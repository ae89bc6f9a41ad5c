package com.bytedance.ug.sdk.niu.impl.common;

import com.bytedance.ug.sdk.niu.base.settings.CommonSettings;
import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage;
import com.bytedance.ug.sdk.niu.base.settings.SharePrefHelper;

/**
 * A low device is one whose Java heap limit is under the common settings' min_java_memory_limit
 * (MB); with no limit set no device is low. It also keeps values the SDK records for later runs.
 */
public class LowDeviceChecker {

    public static boolean isLowDevice() {
        CommonSettings settings = NiuServerStorage.getCommonSettings();
        int limit = settings == null ? 0 : settings.getMinJavaMemoryLimit();
        // e.g. with a limit of 384, a 256 MB heap is low and a 512 MB heap is not.
        return limit > 0 && Runtime.getRuntime().maxMemory() / (1024 * 1024) < limit;
    }

    public static void saveValue(String key, Object value) {
        // Every value is stored as its string form; null becomes "null".
        SharePrefHelper.getInstance().setString(key, String.valueOf(value));
    }
}
