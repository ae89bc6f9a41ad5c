/*
 * Holds mutable debug flags: debugging off, tag view shown and no tag prefix by default.
 */
package com.bytedance.ies.bullet.core.debug

data class DebugConfiguration(
    var debuggable: Boolean = false,
    var showDebugTagView: Boolean = true,
    var debugTagPrefix: String? = null
)
