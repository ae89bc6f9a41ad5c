/*
 * Bridges the kit's CacheSourceCheck to the weboffline library's IOfflineSourceCheck, so
 * isSourceReady returns checkSource's result.
 */
package com.bytedance.ies.bullet.kit.web.offlinecache

import com.bytedance.ies.weboffline.IOfflineSourceCheck

internal class SourceCheckAdapter(private val sourceCheck: CacheSourceCheck):IOfflineSourceCheck {
    override fun isSourceReady(source: String): Boolean {
        return sourceCheck.checkSource(source)
    }
}
