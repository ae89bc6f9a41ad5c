package com.bytedance.ug.sdk.niu.impl.luckycat.bridge;

import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.bytedance.ug.sdk.niu.bullet.api.resource.TemplateCleaner;

import org.json.JSONObject;

/**
 * The bridge luckycatUpdateGeckoInfo: drops the local copies of the channels, so that the pages
 * fetch them anew.
 */
public class GeckoInfoUpdater {

    void updateGeckoInfo(IBridgeContext context) {
        TemplateCleaner.getInstance().clearCache();
        // Called back only after clearCache returns; the code is always 1 and the data an empty
        // object.
        context.callback(1, new JSONObject());
    }
}
