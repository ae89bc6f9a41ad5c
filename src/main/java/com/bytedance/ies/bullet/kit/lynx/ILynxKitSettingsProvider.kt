/*
 * Lets a settings provider supply a constants map for each Lynx instance; the default null means
 * no constants.
 */
package com.bytedance.ies.bullet.kit.lynx

import com.bytedance.ies.bullet.core.kit.IKitSettingsProvider
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

interface ILynxKitSettingsProvider : IKitSettingsProvider {
    fun getConstants(
        instance: ILynxKitContainerApi,
        providerFactory: ContextProviderFactory
    ): Map<String, Any?>? {
        return null
    }
}
