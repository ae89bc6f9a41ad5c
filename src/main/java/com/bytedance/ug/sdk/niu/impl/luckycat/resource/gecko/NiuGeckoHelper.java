package com.bytedance.ug.sdk.niu.impl.luckycat.resource.gecko;

import com.bytedance.ies.geckoclient.GeckoClient;

/**
 * The SDK's one Gecko client for its page resources.
 */
public class NiuGeckoHelper {

    private static volatile GeckoClient sGeckoClient;

    public static void init() {
        if (sGeckoClient == null) {
            sGeckoClient = new GeckoClient();
        }
    }

    /**
     * Null until init has run.
     */
    public static GeckoClient getGeckoClient() {
        return sGeckoClient;
    }
}
