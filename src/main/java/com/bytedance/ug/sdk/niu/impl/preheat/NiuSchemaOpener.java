package com.bytedance.ug.sdk.niu.impl.preheat;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

/**
 * Opens the SDK's pages. Smallest form the SDK entry needs: the preheat step once the common
 * params are there.
 */
public class NiuSchemaOpener {

    private static final String TAG = "NiuSchemaOpener";

    public static void preheat() {
        NiuLogger.i(TAG, "preheat");
    }
}
