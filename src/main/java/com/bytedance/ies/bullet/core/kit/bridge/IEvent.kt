package com.bytedance.ies.bullet.core.kit.bridge

/**
 * Named event with an untyped payload that may be null.
 */
interface IEvent {
    val name: String

    val params: Any?
}
