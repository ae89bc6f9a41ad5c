/*
 * Fluent builder that fills a loader params bundle; each setter returns the builder for chaining.
 */
package com.bytedance.ies.bullet.core.loader

import android.net.Uri
import com.bytedance.ies.bullet.core.params.BaseParamsUriBuilder
import com.bytedance.ies.bullet.core.params.IBuilderCreator

class BulletLoaderParamsUriBuilder :
    BaseParamsUriBuilder<BulletLoaderParamsUriBuilder, BulletLoaderParamsBundle>(Uri.Builder().scheme("bullet").authority("bullet")) {
    private val paramsBundle = BulletLoaderParamsBundle()

    override fun getParamsBundle(): BulletLoaderParamsBundle = paramsBundle

    /**
     * Builds the URI at once, so the stored value is fixed at call time.
     */
    fun setUrlBuilder(builder: IBuilderCreator<Uri.Builder>) =
        apply { paramsBundle.url.value = builder.createBuilder().build() }

    fun setUrl(uri: Uri) = apply { paramsBundle.url.value = uri }

    fun setPackages(packages: List<String>) = apply { paramsBundle.packages.value = packages }
}
