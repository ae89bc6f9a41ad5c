package com.bytedance.ies.bullet.core.kit

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

/**
 * A set of factory methods to create kit settings providers and kit delegates providers.
 */
interface IKitPackageProviderFactory<T : IKitSettingsProvider, S : IKitDelegatesProvider> {
    /**
     * Both methods may return null, so callers must handle a package that has no settings provider
     * or no delegates provider.
     */
    fun createSettingsProvider(providerFactory: ContextProviderFactory): T?
    fun createDelegatesProvider(providerFactory: ContextProviderFactory): S?
}
