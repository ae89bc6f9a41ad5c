/*
 * Holds device, version, app and monitorBiz identifiers as read-only strings, each empty by
 * default.
 */
package com.bytedance.ies.bullet.core.common

class AppInfo (
    val deviceId: String = "",
    val version: String = "",
    val appId: String = "",
    val monitorBiz: String = ""
)
