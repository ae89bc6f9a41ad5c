package com.bytedance.ug.sdk.niu.bullet.api.utils

import com.bytedance.ug.sdk.niu.base.log.NiuLogger
import com.bytedance.ug.sdk.niu.bullet.api.loader.PathUriResolver
import com.bytedance.ies.bullet.kit.lynx.export.BulletLynxError

/**
 * A Lynx page's error: logged, and the local copy of its channel dropped, so that the next load
 * fetches the channel anew.
 */
class CleanTemplateUtils {
    fun reportError(error: BulletLynxError?, channel: String?) {
        NiuLogger.e("CleanTemplateUtils", "lynx error in channel $channel: ${error?.message}")
        // A null or empty name deletes nothing. localFile("") is the folder of all channels, as
        // GeckoInfoGetter lists it.
        if (!channel.isNullOrEmpty()) {
            PathUriResolver.localFile(channel).deleteRecursively()
        }
    }
}
