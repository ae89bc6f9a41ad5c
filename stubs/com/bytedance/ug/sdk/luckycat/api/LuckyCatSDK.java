// Stand-in for the LuckyCat web SDK's entry (com.bytedance.ug.sdk.luckycat.api), smallest form:
// it logs what it is asked.
package com.bytedance.ug.sdk.luckycat.api;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class LuckyCatSDK {

    public static void setLuckyCatNiuConfig(Object config) {
        Log.i("LuckyCatSDK", "niu config " + config);
    }

    public static void openSchema(Context context, String schema) {
        Log.i("LuckyCatSDK", "openSchema " + schema);
    }

    public static void sendEventToLuckyCatWebView(String event, JSONObject params) {
        Log.i("LuckyCatSDK", "event " + event + " " + params);
    }
}
