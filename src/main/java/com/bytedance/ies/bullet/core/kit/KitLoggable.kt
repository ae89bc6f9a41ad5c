package com.bytedance.ies.bullet.core.kit

/**
 * A type that may expose a KitLogger, or null when it has none.
 */
interface KitLoggable {
    val logger: KitLogger?
}
