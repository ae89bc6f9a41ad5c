package com.bytedance.ies.bullet.kit.lynx.api

import com.bytedance.ies.bullet.core.params.BooleanParam
import com.bytedance.ies.bullet.core.params.IParam
import com.bytedance.ies.bullet.core.params.IntParam
import com.bytedance.ies.bullet.core.params.StringParam
import com.bytedance.ies.bullet.ui.common.params.CommonParamsBundle

/**
 * Params of a "lynxview" uri. surl is the template's url; without it the template is loaded by
 * the page uri itself, whose channel and bundle name it.
 */
open class LynxKitParamsBundle : CommonParamsBundle() {
    /**
     * An integer; a value that is not a number leaves it unset.
     */
    val dynamic = IntParam("dynamic")
    val bundlePath = StringParam("bundle")
    /**
     * Like every BooleanParam here, "1" or "true" reads as true.
     */
    val cacheScript = BooleanParam("cache_script")
    val channel = StringParam("channel")
    val decodeScriptSync = BooleanParam("decode_script_sync")
    val forceH5 = BooleanParam("force_h5")
    val group = StringParam("group")
    /**
     * Handed to the template when mount renders it.
     */
    val initData = StringParam("initial_data")
    val preloadFonts = StringParam("preload_fonts")
    /**
     * When set, mount renders this url instead of the page uri.
     */
    val sourceUrl = StringParam("surl")
    val uiRunningMode = BooleanParam("ui_running_mode")

    /**
     * The common bundle's params come first; every param listed is parsed and built with the
     * bundle.
     */
    override fun getParams(): List<IParam<*>> = super.getParams() + listOf(
        dynamic, bundlePath, cacheScript, channel, decodeScriptSync, forceH5, group, initData, preloadFonts, sourceUrl, uiRunningMode
    )
}
