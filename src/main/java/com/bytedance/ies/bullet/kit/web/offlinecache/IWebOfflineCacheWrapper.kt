/*
 * Combines the prefix and cache interfaces. A prefix update sets the prefixes and returns this, so
 * calls can be chained.
 */
package com.bytedance.ies.bullet.kit.web.offlinecache

import java.util.regex.Pattern

interface IWebOfflineCacheWrapper : IOfflineCachePrefix, IWebOfflineCache {
    override fun updateOfflineCachePrefix(cachePrefix: List<Pattern>?): IOfflineCachePrefix {
        setCachePrefix(cachePrefix)
        return this
    }
}
