package com.bytedance.ies.bullet.core.kit

import android.net.Uri
import com.bytedance.ies.bullet.core.IKitPackageRegistryBundle
import com.bytedance.ies.bullet.core.common.UnimplementedException
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

/**
 * Stands for a kit whose code is not loaded: it takes no bundle and matches no uri. BulletBase
 * keeps the raw bundles for it instead.
 */
abstract class FallbackKitApi :
    IKitApi<IKitSettingsProvider, IKitDelegatesProvider, IKitInstanceApi, IKitGlobalSettingsProvider> {

    /**
     * Null: bundles for an unloaded kit are not converted.
     */
    override fun convertToGlobalSettingsProvider(bundle: Any): IKitGlobalSettingsProvider? = null

    override fun convertToPackageProviderFactory(bundle: Any): IKitPackageProviderFactory<IKitSettingsProvider, IKitDelegatesProvider>? = null

    /**
     * Never matches, so BulletCoreImpl.createKitInstance never picks this kit.
     */
    override fun matches(uri: Uri) = false

    /**
     * Throws if called directly; a matching kit is needed to reach it through the core.
     */
    override fun provideInstanceApi(
        sessionInfo: SessionInfo,
        packageNames: List<String>,
        kitPackageRegistryBundle: IKitPackageRegistryBundle,
        providerFactory: ContextProviderFactory
    ): IKitInstanceApi = throw UnimplementedException("${javaClass.simpleName} is not loaded")
}
