/*
 * Base for kit instances. Settings and delegate providers come from the package factories
 * registered for this kit's class and are built lazily on first read, while host services are
 * looked up in the provider factory on every read. process runs every params bundle over a uri and
 * rejects on the first parse error before currentUri changes. mount and unmount set hasMounted,
 * and unmount releases bridges only if the bridge registry was ever built.
 */
package com.bytedance.ies.bullet.core.kit

import android.net.Uri
import android.view.View
import com.bytedance.ies.bullet.core.Experiments
import com.bytedance.ies.bullet.core.IKitPackageRegistryBundle
import com.bytedance.ies.bullet.core.distribution.IResourceLoader
import com.bytedance.ies.bullet.core.distribution.IResourceLoaderPipeline
import com.bytedance.ies.bullet.core.kit.bridge.BridgeRegistry
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.core.monitor.AbstractKitMonitorSession
import com.bytedance.ies.bullet.core.monitor.IReportor
import com.bytedance.ies.bullet.core.monitor.ISettings
import com.bytedance.ies.bullet.core.params.ParamsBundle
import org.json.JSONObject

/**
 * A kit instance: its providers and params come from its packages, its host services from the
 * provider factory. process parses the params for a uri.
 */
abstract class BaseKitApi(
    override val kitApi: IKitApi<*, *, *, *>,
    override val sessionInfo: SessionInfo,
    override val packageNames: List<String>,
    override val kitPackageRegistryBundle: IKitPackageRegistryBundle,
    override val providerFactory: ContextProviderFactory
) : IKitInstanceApi {

    /**
     * Being a getter, this queries the registries again on each read; a registry with no factory
     * for this kit's runtime class is skipped.
     */
    private val packageProviderFactories
        get() = kitPackageRegistryBundle.registries.mapNotNull { it.getKitPackageProviderFactory(kitApi.javaClass) }

    /**
     * Computed once on first read; receiveNewProps does not rebuild it, so later package changes
     * leave it as it was.
     */
    override val kitSettingsProviders by lazy {
        packageProviderFactories.mapNotNull { it.createSettingsProvider(providerFactory) }
    }

    override val kitDelegatesProviders by lazy {
        packageProviderFactories.mapNotNull { it.createDelegatesProvider(providerFactory) }
    }

    override val defaultKitDelegatesProvider: IKitDelegatesProvider? = null

    /**
     * Made by the first package settings provider, else by the kit's default one.
     */
    override val paramsBundle by lazy {
        (kitSettingsProviders.firstOrNull() ?: defaultKitSettingsProvider)?.createParams(providerFactory)
    }

    /**
     * Bundles from every registry, in registry order with the default package first, built once.
     */
    override val extraParamsBundleList by lazy {
        kitPackageRegistryBundle.registries.flatMap { it.createParamsBundles(providerFactory) }
    }

    /**
     * The Lazy object is kept apart from the delegate so that unmount can ask isInitialized
     * without building the registry.
     */
    private val bridgeRegistryLazy = lazy { BridgeRegistry.create(kitPackageRegistryBundle.registries, providerFactory) }
    override val bridgeRegistry by bridgeRegistryLazy

    /**
     * These getters ask the factory on every read, so a holder registered later is seen; reporter
     * can be null, hence the safe call in reportCustomEvent.
     */
    override val resourceLoader get() = providerFactory.provideInstance(IResourceLoader::class.java)
    override val loaderPipeline get() = providerFactory.provideInstance(IResourceLoaderPipeline::class.java)
    override val reporter get() = providerFactory.provideInstance(IReportor::class.java)
    override val settings get() = providerFactory.provideInstance(ISettings::class.java)
    override val experiments get() = providerFactory.provideInstance(Experiments::class.java)
    override val monitorSession: AbstractKitMonitorSession? = null
    override val logger: KitLogger? = null

    /**
     * processingUri is set as soon as process starts, but currentUri only after every bundle has
     * parsed, so after a failure the two differ.
     */
    override var processingUri: Uri? = null
    override var currentUri: Uri? = null
    override var hasMounted = false

    /**
     * For example, with paramsBundle null and two extra bundles, both parse the input; if the
     * second throws, reject gets the exception, resolve is not called and currentUri keeps its old
     * value.
     */
    override fun process(input: Uri, resolve: (Uri) -> Unit, reject: (Throwable) -> Unit) {
        processingUri = input
        try {
            (listOfNotNull(paramsBundle) + extraParamsBundleList).forEach { it.parse(Uri::class.java, input, providerFactory) }
        } catch (e: Exception) {
            reject(e)
            return
        }
        currentUri = input
        resolve(input)
    }

    override fun mount() {
        hasMounted = true
    }

    override fun unmount(throwable: Throwable?) {
        hasMounted = false
        // A registry nothing has read holds nothing to release: don't build one only to release it.
        if (bridgeRegistryLazy.isInitialized()) bridgeRegistry.release()
    }

    /**
     * The new package names and registry bundle are not used: only the hook runs, so the providers
     * and params stay those of the original packages.
     */
    override fun receiveNewProps(newPackageNames: List<String>, newRegistryBundle: IKitPackageRegistryBundle) {
        interceptUpdateProps()
    }

    /**
     * Called on each receiveNewProps and empty here, so it does nothing unless a subclass
     * overrides it.
     */
    open fun interceptUpdateProps() {
    }

    override fun postReflow(throwable: Throwable?) {
    }

    /**
     * Nothing is reported when no IReportor is registered.
     */
    override fun reportCustomEvent(serviceName: String, triggerFrom: String, category: JSONObject?, metrics: JSONObject?, extra: JSONObject?) {
        reporter?.reportCustomEvent(serviceName, triggerFrom, category, metrics, extra)
    }

    /**
     * Returns the first extra bundle that is an instance of type, subclasses included;
     * paramsBundle itself is not searched.
     */
    override fun <T : ParamsBundle> extraParamsBundleOfType(type: Class<T>): T? =
        extraParamsBundleList.firstOrNull { type.isInstance(it) }?.let(type::cast)

    /**
     * Makes the page's view reachable through the provider factory, for bridge methods.
     */
    protected fun attachViewState(view: View) {
        // Held under View rather than the view's own class, so lookups must ask for View; a later
        // view replaces the earlier one.
        providerFactory.registerHolder(View::class.java, view)
    }
}
