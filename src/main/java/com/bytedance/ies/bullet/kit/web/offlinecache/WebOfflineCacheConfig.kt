/*
 * Holds the settings that WebOfflineCacheWrapper.create reads: the enable flag, the source check,
 * the URL interceptor and the cache factory.
 */
package com.bytedance.ies.bullet.kit.web.offlinecache

import android.content.Context
import android.webkit.WebResourceResponse

data class WebOfflineCacheConfig(
    val offlineEnable: Boolean,
    val offlineSourceCheck: (source: String) -> Boolean,
    val urlInterceptor: (url: String) -> WebResourceResponse?,
    val offlineManagerCreator: (Context, String, String) -> IWebOfflineCache
)
