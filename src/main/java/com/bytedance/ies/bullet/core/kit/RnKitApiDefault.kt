package com.bytedance.ies.bullet.core.kit

/**
 * Used when the RN kit cannot be loaded; this project has no RN kit.
 */
class RnKitApiDefault : FallbackKitApi()
