/*
 * Holds a built IBulletCore and hands out container views and view components bound to it, while
 * the nested Builder gathers everything the core needs. Builder setters forward most objects
 * straight to a BulletCoreImpl.Builder, but keep kit APIs in a class-keyed map, package bundles in
 * a name-keyed map and debug flags in one DebugConfiguration. Call order matters:
 * registerGlobalSettingsBundle only reaches kits already enabled, while package bundles are turned
 * into registries at build, so they see every kit enabled by then. build registers registries and
 * debug settings, builds the core, and adds raw bundles to it when a default RN or fallback kit is
 * present.
 */
package com.bytedance.ies.bullet.base

import android.app.Application
import android.content.Context
import android.net.Uri
import android.view.View
import com.bytedance.ies.bullet.core.BulletCoreImpl
import com.bytedance.ies.bullet.core.Experiments
import com.bytedance.ies.bullet.core.IBulletCore
import com.bytedance.ies.bullet.core.PackageRegistry
import com.bytedance.ies.bullet.core.PackageRegistryImpl
import com.bytedance.ies.bullet.core.common.AppInfo
import com.bytedance.ies.bullet.core.debug.DebugConfiguration
import com.bytedance.ies.bullet.core.distribution.IResourceLoader
import com.bytedance.ies.bullet.core.distribution.IResourceLoaderPipeline
import com.bytedance.ies.bullet.core.distribution.IViewLevelResourceLoader
import com.bytedance.ies.bullet.core.kit.FallbackKitApi
import com.bytedance.ies.bullet.core.kit.IKitApi
import com.bytedance.ies.bullet.core.kit.IKitDelegatesProvider
import com.bytedance.ies.bullet.core.kit.IKitDynamicFeature
import com.bytedance.ies.bullet.core.kit.IKitGlobalSettingsProvider
import com.bytedance.ies.bullet.core.kit.IKitInstanceApi
import com.bytedance.ies.bullet.core.kit.IKitSettingsProvider
import com.bytedance.ies.bullet.core.kit.InnerLogger
import com.bytedance.ies.bullet.core.kit.KitApiLoader
import com.bytedance.ies.bullet.core.kit.LynxKitApiDefault
import com.bytedance.ies.bullet.core.kit.RnKitApiDefault
import com.bytedance.ies.bullet.core.kit.bridge.BridgeRequest
import com.bytedance.ies.bullet.core.kit.bridge.BridgeScopeProvider
import com.bytedance.ies.bullet.core.kit.bridge.IBridgeMethod
import com.bytedance.ies.bullet.core.kit.bridge.IBridgeProviderFactory
import com.bytedance.ies.bullet.core.loader.IBulletNativeLibraryLoader
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.core.model.pipeline.IProcessor
import com.bytedance.ies.bullet.core.monitor.IReportor
import com.bytedance.ies.bullet.core.monitor.ISettings
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.ies.bullet.ui.common.ViewComponentLoader
import com.bytedance.ies.bullet.ui.common.container.IBulletRootContainer
import com.bytedance.ies.bullet.ui.common.container.RootContainerProviderSource
import com.bytedance.ies.bullet.ui.common.kit.ViewComponent
import com.ss.android.service.core.impl.ServiceManager

/**
 * Only reachable through Builder.build, which supplies the fully configured core.
 */
class BulletBase private constructor(val core: IBulletCore) : IBulletBase {

    /**
     * Binding ties the new view to this instance before the caller gets it.
     */
    override fun createContainer(context: Context): BulletContainerView {
        val view = BulletContainerView(context)
        view.bind(this)
        return view
    }

    override fun createViewComponents(
        context: Context,
        uri: Uri,
        resolve: (IKitInstanceApi, List<ViewComponent<out View>>, Boolean) -> Unit,
        reject: (Throwable) -> Unit
    ) {
        val loader = ViewComponentLoader(context)
        loader.bind(this)
        // A fresh ContextProviderFactory is used per call, and the two empty lambdas give no-op
        // handlers for the callbacks before resolve and reject.
        loader.loadUri(uri, ContextProviderFactory(), {}, {}, resolve, reject)
    }

    override fun provideCore() = core

    class Builder : IBulletBase.IBuilder<Builder, BulletBase> {



        private val coreBuilder = BulletCoreImpl.Builder()

        private val debugConfiguration = DebugConfiguration()

        /**
         * Keyed by the runtime class of the kit instance, not the class passed to enableKitApi, so
         * enabling two kits with the same implementation class keeps only the later one.
         */
        private val kitApiMap = mutableMapOf<Class<out IKitApi<IKitSettingsProvider, IKitDelegatesProvider, IKitInstanceApi, IKitGlobalSettingsProvider>>, IKitApi<IKitSettingsProvider, IKitDelegatesProvider, IKitInstanceApi, IKitGlobalSettingsProvider>>()

        /**
         * Stays null unless registerGlobalSettingsBundle runs after an RN default or fallback kit
         * is enabled; a later call overwrites it.
         */
        private var dynamicGlobalSettingsBundle: Any? = null

        /**
         * Enabled kits convert these raw bundles only during build, so registering a name twice
         * keeps the last bundle.
         */
        private val packageBundleMap = mutableMapOf<String, IBaseRegistryPackageBundle>()

        override fun setApplication(application: Application): Builder =
            apply {

                // Each call registers a separate factory holding the Application.
                coreBuilder.register(
                    ContextProviderFactory().apply {
                        registerHolder(Application::class.java, application)
                    }
                )
            }

        override fun setSettings(settings: ISettings): Builder =
            apply {

                coreBuilder.register(settings)
            }

        override fun setReporter(reporter: IReportor): Builder =
            apply {

                coreBuilder.register(reporter)
            }

        override fun setDebuggable(debuggable: Boolean): Builder =
            apply {

                debugConfiguration.debuggable = debuggable
            }

        override fun setShowDebugTagView(showDebugTagView: Boolean): Builder =
            apply {

                debugConfiguration.showDebugTagView = showDebugTagView
            }

        override fun setDebugTagPrefix(debugTagPrefix: String): Builder =
            apply {

                debugConfiguration.debugTagPrefix = debugTagPrefix
            }

        override fun setNativeLibraryLoader(nativeLibraryLoader: IBulletNativeLibraryLoader): Builder =
            apply {
                coreBuilder.register(nativeLibraryLoader)
            }

        override fun setInnerLogger(innerLogger: InnerLogger): Builder =
            apply {

                coreBuilder.register(innerLogger)
            }

        override fun setAppInfo(appInfo: AppInfo): Builder =
            apply {

                coreBuilder.register(appInfo)
            }

        override fun setExperiments(experiments: Experiments): Builder =
            apply {

                coreBuilder.register(experiments)
            }

        override fun registerGlobalSettingsBundle(globalSettingsBundle: Any): Builder =
            apply {

                // Dynamically loaded kits receive the raw bundle when the core is built
                kitApiMap.forEach { entry ->
                    if (entry.value is RnKitApiDefault || entry.value is FallbackKitApi) {
                        // Assigned once per matching kit, always with the same bundle, so several
                        // such kits still leave one stored value.
                        dynamicGlobalSettingsBundle = globalSettingsBundle
                    } else {
                        // Kits whose conversion returns null get no global settings registered.
                        entry.value.convertToGlobalSettingsProvider(globalSettingsBundle)?.let {
                            coreBuilder.register(entry.key, it)
                        }
                    }
                }
            }

        override fun setKitDynamicFeature(kitDynamic: IKitDynamicFeature): Builder =
            apply {

                coreBuilder.register(kitDynamic)
            }

        override fun setResourceLoader(resourceLoader: IResourceLoader): Builder =
            apply {

                coreBuilder.register(resourceLoader)
            }

        override fun setViewLevelResourceLoader(resourceLoader: IViewLevelResourceLoader): Builder {
            return apply {

                coreBuilder.register(resourceLoader)
            }
        }

        override fun setResourceLoaderPipeline(loaderPipeline: IResourceLoaderPipeline): Builder {
            return apply {

                coreBuilder.register(loaderPipeline)
            }
        }

        override fun registerDefaultPackageBundle(packageBundle: Any): Builder =
            apply {

                // The cast throws ClassCastException right here if the argument is not an
                // IBaseRegistryPackageBundle.
                packageBundleMap[DEFAULT_PACKAGE_BUNDLE] = packageBundle as IBaseRegistryPackageBundle
            }

        override fun registerPackageBundle(name: String, packageBundle: Any): Builder =
            apply {

                packageBundleMap[name] = packageBundle as IBaseRegistryPackageBundle
            }

        override fun enableKitApi(kitClass: Class<*>, dynamic: Boolean): Builder {
            return apply {

                val kitApi: IKitApi<IKitSettingsProvider, IKitDelegatesProvider, IKitInstanceApi, IKitGlobalSettingsProvider>? =
                    if (!dynamic) {
                        // When ServiceManager has no implementation the result is null and nothing
                        // is added to the map or core.
                        ServiceManager.get().provideIfExist(kitClass) as IKitApi<IKitSettingsProvider, IKitDelegatesProvider, IKitInstanceApi, IKitGlobalSettingsProvider>?
                    } else {

                        // Load the kit at runtime, falling back to the default implementation
                        if (kitClass.name == "com.bytedance.ies.bullet.kit.rn.IRnKitApi") {
                            (KitApiLoader.load("com.bytedance.ies.bullet.kit.rn.IRnKitApi")
                                ?: RnKitApiDefault()).also {
                                // With no loadable RN kit this stores RnKitApiDefault under its
                                // own class, which later makes build register raw bundles on the
                                // core.
                                kitApiMap[it.javaClass] = it
                                coreBuilder.register(it)
                            }
                        }

                        // The RN name falls to else here, so the kit registered above is not
                        // registered twice; Lynx gets the loaded kit or LynxKitApiDefault, and any
                        // other dynamic class yields null and is ignored.
                        when (kitClass.name) {
                            "com.bytedance.ies.bullet.kit.lynx.ILynxKitApi" -> KitApiLoader.load(kitClass.name)
                                ?: LynxKitApiDefault()
                            else -> null
                        }
                    }
                kitApi?.let {
                    kitApiMap[it.javaClass] = it
                    coreBuilder.register(it)
                }
            }
        }

        override fun build(): BulletBase {
            // The default bundle is registered without a name, every other bundle under its map
            // key.
            packageBundleMap.forEach {
                if (it.key == DEFAULT_PACKAGE_BUNDLE) {
                    coreBuilder.register(it.value.toPackageRegistry(DEFAULT_PACKAGE_BUNDLE))
                } else {
                    coreBuilder.register(it.key, it.value.toPackageRegistry(it.key))
                }
            }
            // Registered once at build, so every debug setter call made earlier is reflected in
            // this one object.
            coreBuilder.register(debugConfiguration)
            val bulletCore = coreBuilder.build()
            // For example, enableKitApi for the RN interface with dynamic true and no loadable kit
            // puts RnKitApiDefault in the map, so both registrations below run; the second passes
            // null if no global settings bundle was stored.
            if (kitApiMap.values.firstOrNull {
                    it is RnKitApiDefault || it is FallbackKitApi
                } != null) {
                // The cast only changes the generic type seen by the compiler; the same map
                // instance is passed on.
                bulletCore.register(packageBundleMap as MutableMap<String, Any>)
                bulletCore.register(dynamicGlobalSettingsBundle)
            }
            return BulletBase(bulletCore)
        }

        /**
         * Builds a registry whose bridges, root container and params bundles are all produced
         * lazily by this bundle, then lets each enabled kit add its own provider factory.
         */
        private fun IBaseRegistryPackageBundle.toPackageRegistry(key: String): PackageRegistry {
            val packageBridgeProviderFactory =
                PackageBridgeProviderFactory(this)

            // The trailing lambda calls createParamsBundles on the receiver bundle each time the
            // registry invokes it.
            val impl = PackageRegistryImpl(packageBridgeProviderFactory, ContextProviderFactory().apply {
                registerHolder(RootContainerProviderSource::class.java, RootContainerProvider(this@toPackageRegistry))
            }) { createParamsBundles(it) }
            // Looked up again by key; from build the key always exists, so the early return only
            // applies to keys missing from the map.
            val value = packageBundleMap[key]

            if (value == null) {
                return impl
            }

            // Kits whose conversion of this bundle returns null add nothing to the registry.
            kitApiMap.forEach { entry ->
                entry.value.convertToPackageProviderFactory(value)?.let {

                    impl.register(entry.key, it)
                }
            }
            return impl
        }

        /**
         * Defers root container creation until the returned function is invoked with a context
         * provider factory.
         */
        internal class RootContainerProvider(private val bundle: IBaseRegistryPackageBundle) :
            RootContainerProviderSource {
            override fun getRootContainerProvider(): (ContextProviderFactory) -> IBulletRootContainer? = {
                bundle.createRootContainer(it)

            }
        }

        /**
         * Each getter returns a function that calls the bundle only when invoked, passing along
         * the context provider factory it receives.
         */
        internal class PackageBridgeProviderFactory(private val bundle: IBaseRegistryPackageBundle) :
            IBridgeProviderFactory {

            override fun getBridgeProvider(): (providerFactory: ContextProviderFactory) -> List<IBridgeMethod> =
                { providerFactory ->
                    bundle.createBridgeMethods(providerFactory)
                }

            override fun getBridgeRegistryTransformerProvider(): (providerFactory: ContextProviderFactory) -> IProcessor<BridgeRequest>? =
                { providerFactory ->
                    bundle.createBridgeRegistryTransformer(providerFactory)
                }

            override fun getScopeProviderProviderFactory(): (providerFactory: ContextProviderFactory) -> List<BridgeScopeProvider> =
                { providerFactory ->
                    bundle.createScopeProviders(providerFactory)
                }
        }

        companion object {

            /**
             * A bundle registered through registerPackageBundle under this same string replaces
             * the default one and is registered as the default at build.
             */
            private const val DEFAULT_PACKAGE_BUNDLE = "defaultPackageBundle"
        }
    }
}
