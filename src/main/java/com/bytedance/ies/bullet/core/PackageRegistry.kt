package com.bytedance.ies.bullet.core

import com.bytedance.ies.bullet.core.kit.IKitPackageProviderFactory
import com.bytedance.ies.bullet.core.kit.bridge.IBridgeProviderFactory
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.core.params.ParamsBundle

/**
 * What one host package gives a kit instance: bridges, params bundles, shared instances and
 * per-kit providers.
 */
interface PackageRegistry {
    /**
     * Bridge methods, scopes and the transformer are taken from here when an instance's bridge
     * registry is built.
     */
    val bridgeProviderFactory: IBridgeProviderFactory

    val providerFactory: ContextProviderFactory

    fun createParamsBundles(providerFactory: ContextProviderFactory): List<ParamsBundle>

    /**
     * Null when this package gives the kit nothing.
     */
    fun getKitPackageProviderFactory(kitApiClass: Class<*>): IKitPackageProviderFactory<*, *>?
}
