package com.bytedance.ies.bullet.ui.common.params

import android.net.Uri
import com.bytedance.ies.bullet.core.params.ParamsBundle

/**
 * Builds a kit uri whose query carries the set params of the bundle.
 */
abstract class BaseParamsBuilder<T : BaseParamsBuilder<T, S>, S : ParamsBundle>(private val uriBuilder: Uri.Builder) {
    /**
     * The bundle whose params build writes into the uriBuilder given to the constructor; each
     * subclass supplies its own type S.
     */
    abstract val paramsBundle: S

    /**
     * A uri with a scheme alone would be written "lynxview:?..." and lose its query when parsed
     * back; an empty authority writes it "lynxview://?...".
     */
    fun build(): Uri = paramsBundle.build(Uri.Builder::class.java, uriBuilder).build()
        .let { if (it.authority == null) it.buildUpon().authority("").build() else it }
}
