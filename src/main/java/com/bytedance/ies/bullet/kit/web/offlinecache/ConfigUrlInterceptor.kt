/*
 * Exposes the config's urlInterceptor lambda as a UrlInterceptor and returns its nullable response
 * unchanged.
 */
package com.bytedance.ies.bullet.kit.web.offlinecache

import android.webkit.WebResourceResponse

class ConfigUrlInterceptor(private val config: WebOfflineCacheConfig) : UrlInterceptor {
    override fun intercept(url: String): WebResourceResponse? {
        return config.urlInterceptor.invoke(url)
    }

}
