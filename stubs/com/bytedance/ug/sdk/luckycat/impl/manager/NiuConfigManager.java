// Stand-in for the LuckyCat web SDK's niu config manager: it logs the task tab's visibility.
package com.bytedance.ug.sdk.luckycat.impl.manager;

import android.util.Log;

public class NiuConfigManager {

    private static final NiuConfigManager INSTANCE = new NiuConfigManager();

    public static NiuConfigManager getInstance() {
        return INSTANCE;
    }

    public void onTabVisible() {
        Log.i("NiuConfigManager", "tab visible");
    }

    public void onTabInVisible() {
        Log.i("NiuConfigManager", "tab invisible");
    }
}
