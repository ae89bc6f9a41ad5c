/*
 * Adds Lynx hooks to the global settings provider. Every hook returns null except
 * createLynxGlobalSettings, which always yields a default LynxGlobalSettings, never null.
 */
package com.bytedance.ies.bullet.kit.lynx

import com.bytedance.ies.bullet.core.kit.IKitGlobalSettingsProvider
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.lynx.platform.ILynxBehaviorBundle

interface ILynxKitGlobalSettingsProvider : IKitGlobalSettingsProvider {
    fun createLynxInitializer(providerFactory: ContextProviderFactory): ILynxInitializer? {
        return null
    }

    fun createLynxGlobalSettings(providerFactory: ContextProviderFactory): LynxGlobalSettings {
        return LynxGlobalSettings()
    }

    /**
     * Typed as List<*>, so callers can read the elements only as Any?.
     */
    fun createLynxClassWarmers(): List<*>? {
        return null
    }

    fun createLynxBehaviorBundle(providerFactory: ContextProviderFactory): ILynxBehaviorBundle? {
        return null
    }
}
