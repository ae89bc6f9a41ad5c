/*
 * Holds global Lynx settings. The script cache defaults to 10,485,760 bytes.
 */
package com.bytedance.ies.bullet.kit.lynx

data class LynxGlobalSettings(
    val maxScriptCacheSizeInBytes: Int = 10 * 1024 * 1024
)
