package com.bytedance.ies.bullet.core.kit

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

/**
 * Factory of global settings provider, which creates global settings provider instances.
 */
interface IKitGlobalSettingsProviderFactory<T : IKitGlobalSettingsProvider> {
    /**
     * The return value is not nullable, so every implementation must create a settings provider
     * for the given factory.
     */
    fun createGlobalSettingsProvider(providerFactory: ContextProviderFactory): T
}
