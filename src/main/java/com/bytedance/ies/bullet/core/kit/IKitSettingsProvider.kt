package com.bytedance.ies.bullet.core.kit

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.core.params.ParamsBundle

/**
 * A settings provider which creates kit params.
 */
interface IKitSettingsProvider {
    /**
     * The return value is not nullable, so each provider must always build a params bundle.
     */
    fun createParams(providerFactory: ContextProviderFactory): ParamsBundle
}
