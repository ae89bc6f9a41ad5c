package com.bytedance.ug.sdk.niu.bullet.api.utils

import com.bytedance.ug.sdk.niu.base.log.NiuLogger

/**
 * The log of the SDK's bullet pages, written through NiuLogger.
 */
object NiuLog {
    val logger = Logger("NiuBullet")

    class Logger(val tag: String) {
        fun warn(msg: String) = NiuLogger.w(tag, msg)
    }
}

object NiuLogUtil {
    /**
     * Logged under the logger's tag with the given tag as a prefix, e.g. "Page: loaded".
     */
    fun d(logger: NiuLog.Logger, tag: String, msg: String) = NiuLogger.d(logger.tag, "$tag: $msg")
}
