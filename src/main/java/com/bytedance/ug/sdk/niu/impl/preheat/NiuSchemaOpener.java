package com.bytedance.ug.sdk.niu.impl.preheat;

import android.app.Activity;

import com.bytedance.ug.sdk.niu.api.NiuSDK;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

/**
 * Opens the SDK's pages: from a dialog, which then closes, and the preheat step once the common
 * params are there.
 */
public class NiuSchemaOpener {

    private static final String TAG = "NiuSchemaOpener";

    public static void open(Activity activity, String schema, String enterFrom) {
        NiuLogger.i(TAG, "open " + schema + ", enterFrom= " + enterFrom);
        NiuSDK.openSchema(activity, schema);
        activity.finish();
    }

    public static void preheat() {
        NiuLogger.i(TAG, "preheat");
    }
}
