/*
 * Extends the generic delegates provider with four Lynx factory hooks. Each hook takes a
 * ContextProviderFactory and returns null by default, so an implementer overrides only what it
 * supplies, and callers must treat null as absent.
 */
package com.bytedance.ies.bullet.kit.lynx

import com.bytedance.ies.bullet.core.kit.IKitDelegatesProvider
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.lynx.platform.ILynxBehaviorBundle
import com.bytedance.ies.bullet.kit.lynx.platform.ILynxModule
import com.bytedance.ies.bullet.kit.lynx.platform.ILynxNavigationProcessor

interface ILynxKitDelegatesProvider : IKitDelegatesProvider {
    fun createLynxBehaviorBundle(providerFactory: ContextProviderFactory): ILynxBehaviorBundle? {
        return null
    }

    fun createLynxNavigationProcessor(providerFactory: ContextProviderFactory): ILynxNavigationProcessor? {
        return null
    }

    fun createLynxModule(providerFactory: ContextProviderFactory): ILynxModule? {
        return null
    }

    /**
     * ILynxClientDelegate.ClientDelegateAdapter offers no-op defaults, which makes it a convenient
     * base for the returned delegate.
     */
    fun createClientDelegate(providerFactory: ContextProviderFactory): ILynxClientDelegate? {
        return null
    }
}
