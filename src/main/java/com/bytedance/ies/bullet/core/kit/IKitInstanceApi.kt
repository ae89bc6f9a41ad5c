package com.bytedance.ies.bullet.core.kit

import android.net.Uri
import com.bytedance.ies.bullet.core.Experiments
import com.bytedance.ies.bullet.core.IKitPackageRegistryBundle
import com.bytedance.ies.bullet.core.distribution.IResourceLoader
import com.bytedance.ies.bullet.core.distribution.IResourceLoaderPipeline
import com.bytedance.ies.bullet.core.kit.bridge.IBridgeRegistry
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.core.model.pipeline.IProcessor
import com.bytedance.ies.bullet.core.monitor.AbstractKitMonitorSession
import com.bytedance.ies.bullet.core.monitor.IReportor
import com.bytedance.ies.bullet.core.monitor.ISettings
import com.bytedance.ies.bullet.core.params.ParamsBinder
import com.bytedance.ies.bullet.core.params.ParamsBundle
import org.json.JSONObject

/**
 * Bullet kit instance.
 */
interface IKitInstanceApi : KitLoggable, IProcessor<Uri> {
    /**
     * A collection of kit delegates providers.
     */
    val kitDelegatesProviders: List<IKitDelegatesProvider>

    /**
     * A collection of kit settings providers.
     */
    val kitSettingsProviders: List<IKitSettingsProvider>

    /**
     * Get a kit instance's api
     */
    val kitApi: IKitApi<*, *, *, *>

    /**
     * Kit instance package names.
     */
    val packageNames: List<String>

    /**
     * Kit package registry bundle.
     */
    val kitPackageRegistryBundle: IKitPackageRegistryBundle

    /**
     * Context provider factory, which provides shared instances.
     */
    val providerFactory: ContextProviderFactory

    /**
     * Kit instance type.
     */
    val kitType: BulletKitType

    /**
     * Kit session information, which holds session id.
     */
    val sessionInfo: SessionInfo

    /**
     * Kit params bundle.
     */
    val paramsBundle: ParamsBundle?

    /**
     * Extra params bundles of the kit instance.
     */
    val extraParamsBundleList: List<ParamsBundle>

    /**
     * Default kit settings provider
     */
    val defaultKitSettingsProvider: IKitSettingsProvider?

    /**
     * Default kit delegates provider
     */
    val defaultKitDelegatesProvider: IKitDelegatesProvider?

    /**
     * Resource loader of a kit instance.
     */
    val resourceLoader: IResourceLoader?

    /**
     * Monitor session of a kit instance.
     */
    val monitorSession: AbstractKitMonitorSession?

    /**
     * Kit bridge registry.
     */
    val bridgeRegistry: IBridgeRegistry?

    /**
     * Kit monitor reporter.
     */
    val reporter: IReportor?

    /**
     * Kit monitor settings.
     */
    val settings: ISettings?

    /**
     * Kit experiments instance.
     */
    val experiments: Experiments?

    /**
     * Currently processing uri.
     */
    val processingUri: Uri?

    /**
     * Current uri.
     */
    val currentUri: Uri?

    /**
     * Whether this instance has been mounted.
     */
    val hasMounted: Boolean

    /**
     * Resource loader pipeline of the kit instance.
     */
    val loaderPipeline: IResourceLoaderPipeline?

    /**
     * Logger of the kit instance.
     */
    override val logger: KitLogger?

    /**
     * Handle the specified [IEvent].
     */
    fun onEvent(event: IEvent)

    /**
     * Handle lifecycle event when instance enters background.
     */
    fun onEnterBackground() {
    }

    /**
     * Handle lifecycle event when instance enters foreground.
     */
    fun onEnterForeground() {
    }

    /**
     * Receive new props for this instance.
     */
    fun receiveNewProps(newPackageNames: List<String>, newRegistryBundle: IKitPackageRegistryBundle)

    /**
     * Post process after a reflow.
     *
     * @param throwable error that occurred, if any.
     */
    fun postReflow(throwable: Throwable? = null)

    /**
     * Reload this kit instance: binds the current params bundle to this instance
     * for the current uri through the [ParamsBinder], if one is provided.
     */
    fun reload() {
        // If no ParamsBinder has been provided, reload does nothing.
        val binder = providerFactory.provideInstance(ParamsBinder::class.java)
        // The current uri and params bundle are nullable properties and are read again here, so if
        // either is null the bind is skipped instead of failing.
        if (null != binder && currentUri != null && paramsBundle != null)
            // The !! operators re-read currentUri and paramsBundle after the null check. If either
            // one becomes null between the check and this line, a NullPointerException is thrown.
            binder.bind(this, currentUri!!, paramsBundle!!)
    }

    /**
     * Unmount this instance.
     *
     * @param throwable error that caused the unmount, if any.
     */
    fun unmount(throwable: Throwable? = null)

    /**
     * Report a kit custom event.
     *
     * @param serviceName kit custom event service name.
     * @param triggerFrom kit custom event triggerFrom.
     */
    fun reportCustomEvent(
        serviceName: String,
        triggerFrom: String,
        category: JSONObject? = null,
        metrics: JSONObject? = null,
        extra: JSONObject? = null
    )

    /**
     * find the extra params bundle whose class is instance-of [type]
     *
     * @param type The class type of the ParamsBundle object
     * @param T The class type of the ParamsBundle object
     * @return The extra params object with [type]
     */
    fun <T : ParamsBundle> extraParamsBundleOfType(type: Class<T>): T?

    /**
     * Mount this instance.
     */
    fun mount()
}
