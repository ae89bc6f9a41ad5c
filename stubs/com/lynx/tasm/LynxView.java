/*
 * Stand-in for the Lynx renderer's view (com.lynx.tasm). It runs no template: it shows the template
 * url, the data and the template's text it was given, and calls its clients back. A tag of the
 * template that an element is registered for (registerElement) is shown below the text as that
 * element's view, made with the tag's attributes and the page's context wrapped, as Lynx's own is.
 */
package com.lynx.tasm;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LynxView extends LinearLayout {
    private static final Map<String, ElementFactory> ELEMENTS = new ConcurrentHashMap<>();
    private static final Pattern TAG = Pattern.compile("<([\\w-]+)([^>]*)>");
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    private final AbsTemplateProvider templateProvider;
    private final List<LynxViewClient> clients = new ArrayList<>();
    private final TextView text;
    private String templateUrl;

    /** Makes the native view of a custom element. */
    public interface ElementFactory {
        View create(Context context, Map<String, String> attributes);
    }

    public LynxView(Context context, AbsTemplateProvider templateProvider) {
        super(context);
        this.templateProvider = templateProvider;
        setOrientation(VERTICAL);
        text = new TextView(context);
        addView(text);
    }

    public static void registerElement(String tag, ElementFactory factory) {
        ELEMENTS.put(tag, factory);
    }

    public CharSequence getText() {
        return text.getText();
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
                String source = new String(template, StandardCharsets.UTF_8);
                // Unlike Lynx, which renders the template with the data, this only puts the url,
                // the data and the template's text on screen.
                text.setText(url + "\n" + data + "\n" + source);
                removeViews(1, getChildCount() - 1);
                for (Matcher tag = TAG.matcher(source); tag.find(); ) {
                    ElementFactory factory = ELEMENTS.get(tag.group(1));
                    if (factory != null) {
                        Map<String, String> attributes = new LinkedHashMap<>();
                        for (Matcher attribute = ATTRIBUTE.matcher(tag.group(2)); attribute.find(); ) {
                            attributes.put(attribute.group(1), attribute.group(2));
                        }
                        addView(factory.create(new ContextWrapper(getContext()), attributes),
                                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                }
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
