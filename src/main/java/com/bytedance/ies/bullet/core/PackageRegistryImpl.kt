/*
 * A package registry built from a bridge factory, a provider factory and a function that makes
 * params bundles; per-kit provider factories are added through register, keyed by kit API class.
 */
package com.bytedance.ies.bullet.core

import com.bytedance.ies.bullet.core.kit.IKitPackageProviderFactory
import com.bytedance.ies.bullet.core.kit.bridge.IBridgeProviderFactory
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.core.params.ParamsBundle

class PackageRegistryImpl(
    override val bridgeProviderFactory: IBridgeProviderFactory,
    override val providerFactory: ContextProviderFactory,
    private val paramsBundlesProvider: (ContextProviderFactory) -> List<ParamsBundle>
) : PackageRegistry {
    private val kitFactories = mutableMapOf<Class<*>, IKitPackageProviderFactory<*, *>>()

    fun register(kitApiClass: Class<*>, factory: IKitPackageProviderFactory<*, *>) {
        // A second factory for the same class replaces the first.
        kitFactories[kitApiClass] = factory
    }

    /**
     * The function runs on every call, so each caller gets whatever it makes for the factory
     * passed in.
     */
    override fun createParamsBundles(providerFactory: ContextProviderFactory) = paramsBundlesProvider(providerFactory)

    /**
     * Null when nothing was registered for the class; BaseKitApi looks up with its kit's runtime
     * class.
     */
    override fun getKitPackageProviderFactory(kitApiClass: Class<*>) = kitFactories[kitApiClass]
}
