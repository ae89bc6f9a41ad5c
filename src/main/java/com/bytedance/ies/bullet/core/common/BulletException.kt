package com.bytedance.ies.bullet.core.common

/**
 * Raised by the library for a load or call it cannot carry out.
 */
class BulletException(message: String) : RuntimeException(message)
