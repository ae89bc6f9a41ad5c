/*
 * A generic fluent builder for Lynx kit parameters, started from a Uri.Builder with the "lynxview"
 * scheme. Each setter writes one field of paramsBundle and returns the builder cast to T. Because
 * of that cast, subclasses can chain calls and still get their own type back.
 */
package com.bytedance.ies.bullet.kit.lynx.api

import android.net.Uri
import com.bytedance.ies.bullet.ui.common.params.BaseParamsBuilder
import org.json.JSONObject

/**
 * Builds a "lynxview" scheme Uri and fills the Lynx kit parameters.
 */
@Suppress("UNCHECKED_CAST")
abstract class LynxKitParamsBuilder<T : LynxKitParamsBuilder<T, S>, S : LynxKitParamsBundle> :
    BaseParamsBuilder<T, S>(Uri.Builder().scheme("lynxview")) {

    fun enableDynamic(dynamic: Int): T {
        paramsBundle.dynamic.value = dynamic
        // This unchecked cast holds only when a subclass passes itself as T, as
        // BaseLynxKitParamsBuilder does. Any other T fails at the caller's use site with a
        // ClassCastException.
        return this as T
    }

    fun setBundlePath(bundlePath: String): T {
        paramsBundle.bundlePath.value = bundlePath
        return this as T
    }

    fun setCacheScript(cacheScript: Boolean): T {
        paramsBundle.cacheScript.value = cacheScript
        return this as T
    }

    fun setChannel(channel: String): T {
        paramsBundle.channel.value = channel
        return this as T
    }

    fun setDecodeScriptSync(decodeScriptSync: Boolean): T {
        paramsBundle.decodeScriptSync.value = decodeScriptSync
        return this as T
    }

    fun setForceH5(forceH5: Boolean): T {
        paramsBundle.forceH5.value = forceH5
        return this as T
    }

    fun setGroup(group: String): T {
        paramsBundle.group.value = group
        return this as T
    }

    fun setInitData(initData: String): T {
        paramsBundle.initData.value = initData
        return this as T
    }

    /**
     * The JSON is turned into a string at call time and stored in the same string field as the
     * other overload. Later changes to the object are not seen.
     */
    fun setInitData(initData: JSONObject): T {
        paramsBundle.initData.value = initData.toString()
        return this as T
    }

    fun setPreloadFonts(fontName: String): T {
        paramsBundle.preloadFonts.value = fontName
        return this as T
    }

    fun setSourceUrl(sourceUrl: String): T {
        paramsBundle.sourceUrl.value = sourceUrl
        return this as T
    }

    @Deprecated("use ParamsConstant.THREAD_STRATEGY")
    fun setUiRunningMode(uiRunningMode: Boolean): T {
        paramsBundle.uiRunningMode.value = uiRunningMode
        return this as T
    }
}
