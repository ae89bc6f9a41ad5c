// Stand-in for the Lynx page monitor (com.bytedance.android.monitor): it logs the custom events it
// is given.
package com.bytedance.android.monitor.lynx;

import android.util.Log;

import com.lynx.tasm.LynxView;

import org.json.JSONObject;

public class LynxViewMonitor {
    private static final LynxViewMonitor INSTANCE = new LynxViewMonitor();

    public static LynxViewMonitor getInstance() {
        return INSTANCE;
    }

    public void reportCustom(LynxView view, String eventName, String url, JSONObject category, JSONObject metric,
            JSONObject extra, JSONObject common, boolean canSample) {
        Log.i("LynxViewMonitor", "custom event " + eventName + " of " + url + ": category " + category + ", metric "
                + metric + ", extra " + extra + ", common " + common + ", canSample " + canSample);
    }
}
