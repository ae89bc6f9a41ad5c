/*
 * Wraps an IWebOfflineCache and forwards every setter and request to it. A companion factory
 * builds one from app services. create gets the Application and AppInfo from the
 * ContextProviderFactory and asks the config's creator for the cache. It then applies the source
 * check, enable flag and URL interceptor from the same config.
 */
package com.bytedance.ies.bullet.kit.web.offlinecache

import android.app.Application
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.ies.bullet.core.common.AppInfo
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import java.util.regex.Pattern

class WebOfflineCacheWrapper(private val offlineManager: IWebOfflineCache) : IWebOfflineCacheWrapper {
    override var mInterceptor: UrlInterceptor? = null

    override fun setUrlInterceptor(interceptor: UrlInterceptor) {
        offlineManager.setUrlInterceptor(interceptor)
    }

    /**
     * Clearing and intercepting both lock this wrapper, so a clear made through it waits for any
     * request already being intercepted through it.
     */
    @Synchronized
    override fun clearUrlInterceptor() {
        offlineManager.clearUrlInterceptor()
    }

    override fun setCachePrefix(cachePrefix: List<Pattern>?) {
        offlineManager.setCachePrefix(cachePrefix)
    }

    override fun setEnable(isEnable: Boolean) {
        offlineManager.setEnable(isEnable)
    }

    override fun setOfflineSourceCheck(offlineSourceCheck: CacheSourceCheck) {
        offlineManager.setOfflineSourceCheck(offlineSourceCheck)
    }

    @Synchronized
    override fun shouldInterceptRequest(view: WebView?, url: String): WebResourceResponse? =
        offlineManager.shouldInterceptRequest(view, url)

    companion object {
        fun create(
            providerFactory: ContextProviderFactory,
            config: WebOfflineCacheConfig
        ): IWebOfflineCacheWrapper? {
            // Either service may be missing; in that case create returns null instead of building
            // a cache without them.
            val application = providerFactory.provideInstance(Application::class.java)
            val info = providerFactory.provideInstance(AppInfo::class.java)
            return if (application != null && info != null) {
                WebOfflineCacheWrapper(
                    config.offlineManagerCreator.invoke(application, info.version, info.deviceId)
                ).apply {
                    // All three settings come from the same config and are applied before the
                    // wrapper is returned, so callers get an instance that is already set up.
                    setOfflineSourceCheck(ConfigSourceCheck(config))
                    setEnable(config.offlineEnable)
                    setUrlInterceptor(ConfigUrlInterceptor(config))
                }
            } else {
                null
            }
        }
    }
}
