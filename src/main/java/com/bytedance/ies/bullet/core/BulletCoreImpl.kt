/*
 * Picks a kit for a uri and assembles the provider factory that a kit instance sees. The Builder
 * collects kits, a default and named package registries, per-kit global settings and the host's
 * shared instances; build hands the builder itself to the core, so registrations made on the
 * builder after build are still seen. createKitInstance merges the package factories and then the
 * host's factory into the caller's factory, registers a fresh ParamsStore and the kit's global
 * settings, and finally registers the new instance itself.
 */
package com.bytedance.ies.bullet.core

import android.net.Uri
import com.bytedance.ies.bullet.core.common.BulletException
import com.bytedance.ies.bullet.core.kit.IKitApi
import com.bytedance.ies.bullet.core.kit.IKitDelegatesProvider
import com.bytedance.ies.bullet.core.kit.IKitGlobalSettingsProvider
import com.bytedance.ies.bullet.core.kit.IKitInstanceApi
import com.bytedance.ies.bullet.core.kit.IKitSettingsProvider
import com.bytedance.ies.bullet.core.kit.SessionInfo
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.core.params.ParamsStore
import java.util.UUID

/**
 * KitApiLoader casts what it loads to this type, so kits with different provider types fit in one
 * list.
 */
typealias AnyKitApi = IKitApi<IKitSettingsProvider, IKitDelegatesProvider, IKitInstanceApi, IKitGlobalSettingsProvider>

class BulletCoreImpl private constructor(private val builder: Builder) : IBulletCore {
    override fun register(bundle: Any?) {
    }

    override fun createKitInstance(uri: Uri, packageNames: List<String>, providerFactory: ContextProviderFactory): IKitInstanceApi {
        // Registration order decides: the first kit whose matches returns true is used, and if
        // none matches a BulletException is thrown.
        val kitApi = builder.kitApis.firstOrNull { it.matches(uri) } ?: throw BulletException("no kit matches $uri")
        // The default registry comes first, then the named ones in packageNames order; unknown
        // names are dropped without error, and a repeated name adds its registry twice.
        val registries = listOfNotNull(builder.defaultRegistry) + packageNames.mapNotNull { builder.namedRegistries[it] }
        // Package factories are merged in list order, and the builder's host factory is merged
        // last.
        registries.forEach { providerFactory.merge(it.providerFactory) }
        providerFactory.merge(builder.providerFactory)
        // Each kit instance gets its own new ParamsStore.
        providerFactory.registerHolder(ParamsStore::class.java, ParamsStore())
        // Looked up by the kit's runtime class, so settings must be registered under
        // kitApi.javaClass; when none are, null is registered.
        providerFactory.registerHolder(IKitGlobalSettingsProvider::class.java, builder.globalSettings[kitApi.javaClass])
        val registryBundle = object : IKitPackageRegistryBundle {
            override val registries = registries
        }
        // The session id is a random UUID; the new instance is then registered in its own provider
        // factory so its parts can reach it.
        return kitApi.provideInstanceApi(SessionInfo(UUID.randomUUID().toString()), packageNames, registryBundle, providerFactory)
            .also { providerFactory.registerHolder(IKitInstanceApi::class.java, it) }
    }

    /**
     * Each host service is held under the type it is registered as; a later one of the same type
     * replaces the earlier.
     */
    class Builder {
        @PublishedApi
        internal val providerFactory = ContextProviderFactory()
        internal val kitApis = mutableListOf<AnyKitApi>()
        /**
         * Only one default registry is held, so a later register(PackageRegistry) replaces it.
         */
        internal var defaultRegistry: PackageRegistry? = null
        internal val namedRegistries = mutableMapOf<String, PackageRegistry>()
        internal val globalSettings = mutableMapOf<Class<*>, IKitGlobalSettingsProvider>()

        /**
         * T is the static type at the call site, so register<Base>(impl) files the instance under
         * Base, not under its runtime class.
         */
        inline fun <reified T> register(instance: T) = apply {
            providerFactory.registerHolder(T::class.java, instance)
        }

        fun register(factory: ContextProviderFactory) = apply { providerFactory.merge(factory) }

        fun register(kitApi: AnyKitApi) = apply {
            // A kit of the same class replaces the old one and moves to the end of the match
            // order.
            kitApis.removeAll { it.javaClass == kitApi.javaClass }
            kitApis.add(kitApi)
        }

        fun register(registry: PackageRegistry) = apply { defaultRegistry = registry }

        /**
         * Registering the same name again replaces the earlier registry.
         */
        fun register(name: String, registry: PackageRegistry) = apply { namedRegistries[name] = registry }

        fun register(kitApiClass: Class<*>, provider: IKitGlobalSettingsProvider) = apply { globalSettings[kitApiClass] = provider }

        fun build(): IBulletCore = BulletCoreImpl(this)
    }
}
