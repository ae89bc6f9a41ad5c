package com.bytedance.ies.bullet.core.common

/**
 * Raised by a default method that an implementation was expected to override.
 */
class UnimplementedException(message: String) : RuntimeException(message)
