package com.bytedance.ies.bullet.core.kit

import android.net.Uri
import com.bytedance.ies.bullet.core.IKitPackageRegistryBundle
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

/**
 * One kind of kit (Lynx, RN, web): turns the host's bundles into its providers and makes its
 * instances.
 */
interface IKitApi<T : IKitSettingsProvider, S : IKitDelegatesProvider, U : IKitInstanceApi, G : IKitGlobalSettingsProvider> {
    /**
     * Null when the bundle gives this kit no global settings.
     */
    fun convertToGlobalSettingsProvider(bundle: Any): G?

    /**
     * Null when the package bundle gives this kit no providers.
     */
    fun convertToPackageProviderFactory(bundle: Any): IKitPackageProviderFactory<T, S>?

    fun matches(uri: Uri): Boolean

    /**
     * Called once for each new kit instance, with a fresh session id.
     */
    fun provideInstanceApi(
        sessionInfo: SessionInfo,
        packageNames: List<String>,
        kitPackageRegistryBundle: IKitPackageRegistryBundle,
        providerFactory: ContextProviderFactory
    ): U
}
