// Stand-in for the UrlBuilder of the ByteDance network library: adds query parameters to a URL.
package com.bytedance.frameworks.baselib.network.http.util;

import android.net.Uri;

public class UrlBuilder {
    private final Uri.Builder mBuilder;

    public UrlBuilder(String url) {
        mBuilder = Uri.parse(url).buildUpon();
    }

    public void addParam(String name, String value) {
        mBuilder.appendQueryParameter(name, value);
    }

    public void addParam(String name, int value) {
        addParam(name, String.valueOf(value));
    }

    public String build() {
        return mBuilder.build().toString();
    }
}
