package com.bytedance.ug.sdk.niu.bullet.api.resource

import com.bytedance.ug.sdk.niu.bullet.api.loader.PathUriResolver

/**
 * Drops the local copies of the templates; the pages fetch them anew.
 */
class TemplateCleaner {
    fun clearCache() {
        // The empty path names the niu_gecko directory itself, so every channel's copy is removed.
        PathUriResolver.localFile("").deleteRecursively()
    }

    companion object {
        @JvmStatic
        val instance = TemplateCleaner()
    }
}
