package com.bytedance.ies.bullet.core.kit

/**
 * Provider of kit global settings.
 */
interface IKitGlobalSettingsProvider
