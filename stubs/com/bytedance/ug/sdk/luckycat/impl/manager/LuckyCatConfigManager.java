// Stand-in for the LuckyCat web SDK's config manager (com.bytedance.ug.sdk.luckycat.impl.manager),
// smallest form: it adds no params.
package com.bytedance.ug.sdk.luckycat.impl.manager;

public class LuckyCatConfigManager {

    private static final LuckyCatConfigManager INSTANCE = new LuckyCatConfigManager();

    public static LuckyCatConfigManager getInstance() {
        return INSTANCE;
    }

    public String addCommonParams(String url, boolean force) {
        return url;
    }
}
