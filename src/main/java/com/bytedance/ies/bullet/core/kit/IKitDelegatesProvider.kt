package com.bytedance.ies.bullet.core.kit

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

/**
 * A collection of delegates for kit instances.
 */
interface IKitDelegatesProvider {
    /**
     * The default returns null, so an implementation that does not override this gives no
     * lifecycle delegate.
     */
    fun createInstanceLifecycleDelegate(providerFactory: ContextProviderFactory): IKitInstanceApiLifecycleDelegate? = null
}
