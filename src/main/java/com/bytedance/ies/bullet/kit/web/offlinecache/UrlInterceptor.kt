package com.bytedance.ies.bullet.kit.web.offlinecache

import android.webkit.WebResourceResponse

/**
 * Answers a url before the offline cache does; null leaves it to the cache.
 */
interface UrlInterceptor {
    /**
     * Reached through IWebOfflineCache.shouldInterceptRequest with the request url.
     */
    fun intercept(url: String): WebResourceResponse?
}
