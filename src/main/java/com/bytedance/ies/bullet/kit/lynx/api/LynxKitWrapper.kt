package com.bytedance.ies.bullet.kit.lynx.api

/**
 * Base of the host hooks handed to the Lynx initializer.
 */
interface LynxKitWrapper
