package com.bytedance.ug.sdk.niu.bullet.api.resource

import com.bytedance.ug.sdk.niu.bullet.api.loader.PathUriResolver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A channel's version: when its local copy was fetched, as yyyyMMddHHmmss; empty without one.
 */
object VersionFormatter {
    fun format(channel: String): String {
        val dir = PathUriResolver.localFile(channel)
        // Uses the channel directory's last-modified time, formatted in the device's time zone.
        return if (dir.exists()) SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date(dir.lastModified())) else ""
    }
}
