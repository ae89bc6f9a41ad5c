/*
 * Builds on BaseKitApi to keep the view components a subclass creates and to turn resource-load
 * results into reports. initiateViewComponents wraps the subclass's createViewComponents callback
 * so the stored list is replaced before the caller's provider sees it. getViewComponents and
 * getFirstViewComponent read that list, and unmount empties it. On construction an
 * IResourceCallback is registered with the provider factory, and it maps each load source to a
 * status for reportResourceInfo.
 */
package com.bytedance.ies.bullet.ui.common.kit

import android.net.Uri
import android.view.View

import com.bytedance.ies.bullet.core.IKitPackageRegistryBundle
import com.bytedance.ies.bullet.core.distribution.IResourceCallback
import com.bytedance.ies.bullet.core.kit.BaseKitApi
import com.bytedance.ies.bullet.core.kit.IKitApi
import com.bytedance.ies.bullet.core.kit.SessionInfo
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.ui.common.IBulletActivityWrapper
import com.bytedance.ies.bullet.ui.common.container.EventInterceptor

abstract class KitContainerApi<T : View>(
    kitApi: IKitApi<*, *, *, *>,
    sessionInfo: SessionInfo,
    packageNames: List<String>,
    kitPackageRegistryBundle: IKitPackageRegistryBundle,
    providerFactory: ContextProviderFactory
) : BaseKitApi(
    kitApi, sessionInfo, packageNames, kitPackageRegistryBundle, providerFactory
), IKitContainerApi<T> {

    /**
     * The whole list is replaced on each creation callback and cleared on unmount, and
     * getViewComponents returns this list itself rather than a copy.
     */
    private val addedViewComponents: MutableList<ViewComponent<T>> = mutableListOf()

    /**
     * This is looked up from the provider factory on every read, so it reflects whatever instance
     * is registered at that moment, or null.
     */
    val activityWrapper: IBulletActivityWrapper?
        get() {
            return providerFactory.provideInstance(IBulletActivityWrapper::class.java)
        }

    val eventInterceptor: EventInterceptor?
        get() {
            return providerFactory.provideInstance(EventInterceptor::class.java)
        }

    abstract fun createViewComponents(provider: (List<ViewComponent<T>>) -> Unit)

    /**
     * Because the list is cleared before the new components are added, a repeated callback
     * replaces the earlier components instead of appending to them.
     */
    final override fun initiateViewComponents(provider: (List<ViewComponent<T>>) -> Unit) {
        createViewComponents {
            addedViewComponents.clear()
            addedViewComponents.addAll(it)
            provider.invoke(it)
        }
    }

    final override fun getViewComponents(): List<ViewComponent<T>> {
        return addedViewComponents
    }

    override fun getFirstViewComponent(): ViewComponent<T>? =
        if (addedViewComponents.isNotEmpty()) addedViewComponents[0] else null

    /**
     * Attaches view state for the first component's view, and the uri is not used here.
     */
    override fun onFirstViewComponentAdded(viewComponent: ViewComponent<T>, uri: Uri) {
        attachViewState(viewComponent.view)
    }

    override fun interceptUpdateProps() {
    }

    open fun reportResourceInfo(
        uri: Uri?,
        source: String?,
        resStatus: String?,
        version: String? = "0"
    ) {
    }

    /**
     * The base class unmounts first, then the components are dropped, so getFirstViewComponent
     * returns null afterwards.
     */
    override fun unmount(throwable: Throwable?) {
        super.unmount(throwable)
        addedViewComponents.clear()
    }

    val childResourceCallback = object : IResourceCallback {

        override fun onResourceResult(uri: Uri?, source: String?) {
            // Here this is the anonymous callback, so the two-argument form passes on to the
            // three-argument one with version "0".
            this.onResourceResult(uri, source, "0")
        }

        override fun onResourceResult(uri: Uri?, source: String?, version: String) {
            uri ?: return
            // Known sources map to themselves, "asset" becomes "buildIn", and a null or unknown
            // source becomes "offline". For example, source "asset" with version "3" reports
            // status "buildIn", while a null uri returns before any report is made.
            val resStatus: String = source?.let {
                when (it) {
                    "cdnCache" -> "cdnCache"
                    "cdn" -> "cdn"
                    "gecko" -> "gecko"
                    "offline" -> "offline"
                    "asset" -> "buildIn"
                    else -> "offline"
                }
            } ?: "offline"
            reportResourceInfo(uri, source, resStatus, version)
        }
    }

    init {
        // This runs after childResourceCallback is set, because property initialisers and init
        // blocks execute in declaration order.
        providerFactory.registerHolder(IResourceCallback::class.java, childResourceCallback)
    }

}
