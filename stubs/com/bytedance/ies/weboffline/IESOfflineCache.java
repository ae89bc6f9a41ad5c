/*
 * Working replacement for the web offline cache library (com.bytedance.ies.weboffline). A url
 * that a cache prefix matches is served from the cache directories: the part of the url after the
 * prefix, less its query, is the file's path under a directory.
 */
package com.bytedance.ies.weboffline;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IESOfflineCache {
    private final String[] cacheDirs;
    private List<Pattern> cachePrefix;
    private boolean enable = true;
    private IOfflineSourceCheck sourceCheck;

    private IESOfflineCache(String[] cacheDirs) {
        this.cacheDirs = cacheDirs;
    }

    /**
     * The version and device id name the cache's owner; the files are read from cacheDirs.
     */
    public static IESOfflineCache create(Context context, String version, String deviceId, String[] cacheDirs) {
        return new IESOfflineCache(cacheDirs);
    }

    public IESOfflineCache setCachePrefix(List<Pattern> cachePrefix) {
        this.cachePrefix = cachePrefix;
        return this;
    }

    public IESOfflineCache setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public IESOfflineCache setOfflineSourceCheck(IOfflineSourceCheck sourceCheck) {
        this.sourceCheck = sourceCheck;
        return this;
    }

    /**
     * Null, so the request goes to the network, unless the cache is enabled, a prefix matches the
     * url, the source check accepts the url and the file exists.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) throws IOException {
        if (!enable || cachePrefix == null || (sourceCheck != null && !sourceCheck.isSourceReady(url))) {
            return null;
        }
        for (Pattern prefix : cachePrefix) {
            Matcher matcher = prefix.matcher(url);
            if (!matcher.lookingAt()) {
                continue;
            }
            String path = url.substring(matcher.end()).split("[?#]", 2)[0];
            for (String dir : cacheDirs) {
                File file = new File(dir, path);
                if (file.isFile()) {
                    String mimeType = URLConnection.guessContentTypeFromName(file.getName());
                    return new WebResourceResponse(mimeType == null ? "application/octet-stream" : mimeType, "UTF-8", new FileInputStream(file));
                }
            }
        }
        return null;
    }
}
