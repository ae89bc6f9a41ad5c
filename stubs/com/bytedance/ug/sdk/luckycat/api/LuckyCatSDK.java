// Stand-in for the LuckyCat web SDK's entry (com.bytedance.ug.sdk.luckycat.api): it opens a schema's
// page in its browser page stand-in and logs the niu config it is given.
package com.bytedance.ug.sdk.luckycat.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;

import org.json.JSONObject;

public class LuckyCatSDK {

    public static void setLuckyCatNiuConfig(Object config) {
        Log.i("LuckyCatSDK", "niu config " + config);
    }

    public static void openSchema(Context context, String schema) {
        Log.i("LuckyCatSDK", "openSchema " + schema);
        context.startActivity(new Intent(context, LuckyCatBrowserActivity.class).setData(Uri.parse(schema))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void sendEventToLuckyCatWebView(String event, JSONObject params) {
        Log.i("LuckyCatSDK", "event " + event + " " + params);
    }
}
