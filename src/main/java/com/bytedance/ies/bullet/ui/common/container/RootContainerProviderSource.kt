/*
 * Gives out a function that makes a root container, or null, from a context provider factory.
 */
package com.bytedance.ies.bullet.ui.common.container

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

interface RootContainerProviderSource {
    fun getRootContainerProvider(): (ContextProviderFactory) -> IBulletRootContainer?
}
