package com.bytedance.ies.bullet.core.params

import android.net.Uri

/**
 * Builds a uri whose query carries the set params of the bundle.
 */
abstract class BaseParamsUriBuilder<T : BaseParamsUriBuilder<T, S>, S : ParamsBundle>(private val uriBuilder: Uri.Builder) {
    abstract fun getParamsBundle(): S

    /**
     * Only params that were set with a non-null value are appended to the query.
     */
    fun build(): Uri = getParamsBundle().build(Uri.Builder::class.java, uriBuilder).build()
}
