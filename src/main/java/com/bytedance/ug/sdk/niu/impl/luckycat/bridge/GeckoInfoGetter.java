package com.bytedance.ug.sdk.niu.impl.luckycat.bridge;

import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.bytedance.ug.sdk.niu.bullet.api.loader.PathUriResolver;
import com.bytedance.ug.sdk.niu.bullet.api.resource.VersionFormatter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bridge luckycatGetGeckoInfo: the version of each channel asked for, of every local channel
 * when none is named; a channel with no local copy has an empty version.
 */
public class GeckoInfoGetter {

    void getGeckoInfo(JSONArray channels, IBridgeContext context) {
        // With no channels named, every entry under the local root is reported.
        String[] names = PathUriResolver.INSTANCE.localFile("").list();
        if (channels != null) {
            names = new String[channels.length()];
            for (int i = 0; i < names.length; i++) {
                names[i] = channels.optString(i);
            }
        }
        Map<String, String> versions = new HashMap<>();
        // A missing root lists as null, which gives an empty result. Duplicate names collapse into
        // one entry.
        for (String channel : names == null ? new String[0] : names) {
            versions.put(channel, VersionFormatter.INSTANCE.format(channel));
        }
        context.callback(1, new JSONObject(versions));
    }
}
