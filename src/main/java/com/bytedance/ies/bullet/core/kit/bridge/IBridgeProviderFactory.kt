package com.bytedance.ies.bullet.core.kit.bridge

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.core.model.pipeline.IProcessor

/**
 * Makes a package's bridge methods, scopes and request transformer for one instance's factory.
 */
interface IBridgeProviderFactory {
    /**
     * Each returned function takes the instance's factory, so methods can reach its shared
     * instances.
     */
    fun getBridgeProvider(): (ContextProviderFactory) -> List<IBridgeMethod>

    /**
     * The returned processor may be null, for no transformer.
     */
    fun getBridgeRegistryTransformerProvider(): (ContextProviderFactory) -> IProcessor<BridgeRequest>?

    fun getScopeProviderProviderFactory(): (ContextProviderFactory) -> List<BridgeScopeProvider>
}
