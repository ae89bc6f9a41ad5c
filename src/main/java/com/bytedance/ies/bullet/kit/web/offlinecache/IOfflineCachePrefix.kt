package com.bytedance.ies.bullet.kit.web.offlinecache

import java.util.regex.Pattern

interface IOfflineCachePrefix {
    /**
     * Accepts null prefixes and returns an IOfflineCachePrefix.
     */
    fun updateOfflineCachePrefix(cachePrefix: List<Pattern>?): IOfflineCachePrefix
}
