/*
 * Exposes the config's offlineSourceCheck lambda as a CacheSourceCheck that answers for each
 * source.
 */
package com.bytedance.ies.bullet.kit.web.offlinecache

class ConfigSourceCheck(private val config: WebOfflineCacheConfig) : CacheSourceCheck {
    override fun checkSource(source: String): Boolean {
        return config.offlineSourceCheck(source)
    }
}
