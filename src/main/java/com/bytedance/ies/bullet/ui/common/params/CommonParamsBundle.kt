/*
 * Declares the page title as a string param keyed "title".
 */
package com.bytedance.ies.bullet.ui.common.params

import com.bytedance.ies.bullet.core.params.IParam
import com.bytedance.ies.bullet.core.params.ParamsBundle
import com.bytedance.ies.bullet.core.params.StringParam

/**
 * Params every container page takes: the title.
 */
open class CommonParamsBundle : ParamsBundle() {
    val title: IParam<String> = StringParam("title")

    /**
     * A subclass that overrides this replaces the whole list, so it must list title too to keep
     * it.
     */
    override fun getParams(): List<IParam<*>> = listOf(title)
}
