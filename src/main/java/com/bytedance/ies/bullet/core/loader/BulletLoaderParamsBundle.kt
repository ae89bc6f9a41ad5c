package com.bytedance.ies.bullet.core.loader

import com.bytedance.ies.bullet.core.params.ParamsBundle
import com.bytedance.ies.bullet.core.params.StringListParam
import com.bytedance.ies.bullet.core.params.UriParam

/**
 * Params of a "bullet://bullet" uri: the kit uri to load and the packages to load it with.
 */
class BulletLoaderParamsBundle : ParamsBundle() {
    val url = UriParam("url")
    /**
     * Written comma-separated in the query: packages=a,b reads as [a, b].
     */
    val packages = StringListParam("packages")

    override fun getParams() = listOf(url, packages)
}
