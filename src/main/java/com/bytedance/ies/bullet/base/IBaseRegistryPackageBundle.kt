package com.bytedance.ies.bullet.base

import com.bytedance.ies.bullet.core.kit.bridge.BridgeRequest
import com.bytedance.ies.bullet.core.kit.bridge.BridgeScopeProvider
import com.bytedance.ies.bullet.core.kit.bridge.IBridgeMethod
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.core.model.pipeline.IProcessor
import com.bytedance.ies.bullet.core.params.ParamsBundle
import com.bytedance.ies.bullet.ui.common.container.IBulletRootContainer

/**
 * A host package: what it adds to each kit instance loaded with it. Each method is called with
 * the instance's provider factory; by default a package adds nothing.
 */
interface IBaseRegistryPackageBundle {
    /**
     * Bundles returned here are added to the instance's extra params bundles.
     */
    fun createParamsBundles(providerFactory: ContextProviderFactory): List<ParamsBundle> = emptyList()

    /**
     * Null leaves the root container to the library's default.
     */
    fun createRootContainer(providerFactory: ContextProviderFactory): IBulletRootContainer? = null

    fun createBridgeMethods(providerFactory: ContextProviderFactory): List<IBridgeMethod> = emptyList()

    /**
     * Null means bridge calls go straight to their methods.
     */
    fun createBridgeRegistryTransformer(providerFactory: ContextProviderFactory): IProcessor<BridgeRequest>? = null

    fun createScopeProviders(providerFactory: ContextProviderFactory): List<BridgeScopeProvider> = emptyList()
}
