package com.bytedance.ies.bullet.kit.web.offlinecache

/**
 * Tells whether the offline cache may serve a source.
 */
interface CacheSourceCheck {
    /**
     * Set on the cache through IWebOfflineCache.setOfflineSourceCheck.
     */
    fun checkSource(source: String): Boolean
}
