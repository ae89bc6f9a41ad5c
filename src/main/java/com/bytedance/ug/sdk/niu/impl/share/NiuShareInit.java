package com.bytedance.ug.sdk.niu.impl.share;

import android.app.Application;

import com.bytedance.ug.sdk.niu.base.log.NiuLogger;

/**
 * Sets up the share module. Smallest form the SDK entry needs.
 */
public class NiuShareInit {

    private static final NiuShareInit INSTANCE = new NiuShareInit();

    public static NiuShareInit getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        NiuLogger.i("NiuShareInit", "init");
    }
}
