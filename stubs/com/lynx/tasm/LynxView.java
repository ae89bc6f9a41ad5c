/*
 * Stand-in for the Lynx renderer's view (com.lynx.tasm). It runs no template: it shows the template
 * url, the data and the template's text it was given, and calls its clients back.
 */
package com.lynx.tasm;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LynxView extends TextView {
    private final AbsTemplateProvider templateProvider;
    private final List<LynxViewClient> clients = new ArrayList<>();
    private String templateUrl;

    public LynxView(Context context, AbsTemplateProvider templateProvider) {
        super(context);
        this.templateProvider = templateProvider;
    }

    public void addLynxViewClient(LynxViewClient client) {
        clients.add(client);
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    /**
     * Loads the template through the template provider, then shows it: first screen on success,
     * an error otherwise.
     */
    public void renderTemplateUrl(final String url, final String data) {
        templateUrl = url;
        templateProvider.loadTemplate(url, new AbsTemplateProvider.Callback() {
            @Override
            public void onSuccess(byte[] template) {
                setText(url + "\n" + data + "\n" + new String(template, StandardCharsets.UTF_8));
                for (LynxViewClient client : new ArrayList<>(clients)) {
                    client.onFirstScreen();
                }
            }

            @Override
            public void onFailed(String msg) {
                for (LynxViewClient client : new ArrayList<>(clients)) {
                    client.onReceivedError(new LynxError(msg));
                }
            }
        });
    }

    /**
     * There is no page script to receive the event: it is logged.
     */
    public void sendGlobalEvent(String name, Object params) {
        Log.d("LynxView", "global event " + name + " " + params);
    }
}
