package com.bytedance.ies.bullet.kit.web.offlinecache

import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.util.regex.Pattern

/**
 * Serves web requests from local files. The url interceptor, when set, is asked first.
 */
interface IWebOfflineCache {
    var mInterceptor: UrlInterceptor?

    fun setUrlInterceptor(interceptor: UrlInterceptor) {
        // Only one interceptor is kept; setting another replaces it.
        mInterceptor = interceptor
    }

    fun clearUrlInterceptor() {
        mInterceptor = null
    }

    /**
     * By default only the interceptor answers; with none set this returns null.
     */
    fun shouldInterceptRequest(view: WebView?, url: String): WebResourceResponse? = mInterceptor?.intercept(url)

    fun setCachePrefix(cachePrefix: List<Pattern>?)

    fun setEnable(isEnable: Boolean)

    fun setOfflineSourceCheck(offlineSourceCheck: CacheSourceCheck)
}
