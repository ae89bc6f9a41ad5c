package com.bytedance.ies.bullet.core.kit

import android.app.Application
import android.net.Uri
import com.bytedance.ies.bullet.core.IKitPackageRegistryBundle
import com.bytedance.ies.bullet.core.debug.DebugConfiguration
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.lynx.ILynxKitApi
import com.bytedance.ies.bullet.kit.lynx.ILynxKitGlobalSettingsProvider
import com.bytedance.ies.bullet.kit.lynx.LynxKitContainer

/**
 * The Lynx kit built into the library, used when no other ILynxKitApi is found. It serves
 * "lynxview" uris. A package bundle gives it providers by implementing IKitPackageProviderFactory;
 * a global settings bundle by implementing ILynxKitGlobalSettingsProvider.
 */
class LynxKitApiDefault : ILynxKitApi {
    private var initialized = false

    /**
     * Null for bundles that are not Lynx global settings, which are ignored.
     */
    override fun convertToGlobalSettingsProvider(bundle: Any) = bundle as? ILynxKitGlobalSettingsProvider

    @Suppress("UNCHECKED_CAST")
    override fun convertToPackageProviderFactory(bundle: Any) =
        bundle as? IKitPackageProviderFactory<IKitSettingsProvider, IKitDelegatesProvider>

    override fun matches(uri: Uri) = uri.scheme == "lynxview"

    override fun provideInstanceApi(
        sessionInfo: SessionInfo,
        packageNames: List<String>,
        kitPackageRegistryBundle: IKitPackageRegistryBundle,
        providerFactory: ContextProviderFactory
    ): IKitInstanceApi {
        if (!initialized) {
            // Lynx is set up once, with the global settings of the first instance.
            initialized = true
            (providerFactory.provideInstance(IKitGlobalSettingsProvider::class.java) as? ILynxKitGlobalSettingsProvider)?.let {
                it.createLynxInitializer(providerFactory)?.initialize(
                    providerFactory.provideInstance(Application::class.java), null,
                    it.createLynxBehaviorBundle(providerFactory), null, null, null, null,
                    providerFactory.provideInstance(DebugConfiguration::class.java)?.debuggable == true
                )
            }
        }
        return LynxKitContainer(this, sessionInfo, packageNames, kitPackageRegistryBundle, providerFactory)
    }
}
