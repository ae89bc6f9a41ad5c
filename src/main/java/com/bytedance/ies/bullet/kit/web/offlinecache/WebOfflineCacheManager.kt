/*
 * Puts an IESOfflineCache built for one cache directory behind IWebOfflineCache. Prefix, enable
 * and source-check calls go straight to that cache. Interception first asks the interface's
 * default handling and only uses the offline cache when that gives nothing.
 */
package com.bytedance.ies.bullet.kit.web.offlinecache

import android.content.Context
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.ies.weboffline.IESOfflineCache
import java.util.regex.Pattern

class WebOfflineCacheManager(ctx: Context, version: String, deviceId: String, cacheDir: String, cachePrefix: List<Pattern>) :
    IWebOfflineCache {
    /**
     * Created once per manager, with the single cacheDir passed as a one-element array.
     */
    private val mOfflineCache: IESOfflineCache = IESOfflineCache.create(ctx, version, deviceId, arrayOf(cacheDir))

    init {
        setCachePrefix(cachePrefix)
    }

    override fun clearUrlInterceptor() {
        super.clearUrlInterceptor()
    }

    override fun setCachePrefix(cachePrefix: List<Pattern>?) {
        mOfflineCache.setCachePrefix(cachePrefix)
    }

    override fun setEnable(isEnable: Boolean) {
        mOfflineCache.setEnable(isEnable)
    }

    override fun setOfflineSourceCheck(offlineSourceCheck: CacheSourceCheck) {
        // The adapter converts the kit's check into the library's IOfflineSourceCheck type.
        mOfflineCache.setOfflineSourceCheck(SourceCheckAdapter(offlineSourceCheck))
    }

    override fun setUrlInterceptor(interceptor: UrlInterceptor) {
        super.setUrlInterceptor(interceptor)
    }

    override fun shouldInterceptRequest(view: WebView?, url: String): WebResourceResponse? {
        val response = super.shouldInterceptRequest(view, url)
        // A non-null answer from the default handling wins over the offline cache.
        if (null != response) {
            return response
        }
        try {
            return mOfflineCache.shouldInterceptRequest(view, url)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    override var mInterceptor: UrlInterceptor? = null
}
