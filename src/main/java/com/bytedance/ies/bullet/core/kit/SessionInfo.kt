package com.bytedance.ies.bullet.core.kit

/**
 * Holds session information of a kit instance.
 */
data class SessionInfo(
    val id: String
)
