package com.bytedance.ies.bullet.kit.lynx.export

/**
 * An error a Lynx page reported, such as a template that could not be loaded.
 */
class BulletLynxError(message: String?) : Exception(message)
