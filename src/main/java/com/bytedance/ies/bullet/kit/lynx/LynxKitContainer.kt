/*
 * Builds a Lynx page in two steps: createViewComponents makes the LynxView with its template
 * provider and client, and mount later starts its render. The template provider answers the view's
 * template requests through the resource loader by reading the resolved file's bytes. The view
 * client passes the first-screen and error callbacks on to the delegates and to the first view
 * component. lynxView is set only in createViewComponents, so before that mount renders nothing
 * and onEvent sends nothing.
 */
package com.bytedance.ies.bullet.kit.lynx

import android.content.Context
import android.net.Uri
import com.bytedance.ies.bullet.core.IKitPackageRegistryBundle
import com.bytedance.ies.bullet.core.distribution.FileResourceSource
import com.bytedance.ies.bullet.core.kit.BulletKitType
import com.bytedance.ies.bullet.core.kit.IKitApi
import com.bytedance.ies.bullet.core.kit.SessionInfo
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.lynx.api.LynxKitParamsBundle
import com.bytedance.ies.bullet.kit.lynx.export.BulletLynxError
import com.bytedance.ies.bullet.ui.common.kit.KitContainerApi
import com.bytedance.ies.bullet.ui.common.kit.ViewComponent
import com.lynx.tasm.AbsTemplateProvider
import com.lynx.tasm.LynxError
import com.lynx.tasm.LynxView
import com.lynx.tasm.LynxViewClient

/**
 * A Lynx page: one LynxView whose template is loaded through the host's resource loader when the
 * instance mounts. The view's callbacks reach the client delegates (the one in the provider
 * factory, then the packages' ones) and the view component's delegates.
 */
class LynxKitContainer(
    kitApi: IKitApi<*, *, *, *>,
    sessionInfo: SessionInfo,
    packageNames: List<String>,
    kitPackageRegistryBundle: IKitPackageRegistryBundle,
    providerFactory: ContextProviderFactory
) : KitContainerApi<LynxView>(kitApi, sessionInfo, packageNames, kitPackageRegistryBundle, providerFactory), ILynxKitContainerApi {

    override val kitType = BulletKitType.LYNX

    override val defaultKitSettingsProvider = object : ILynxKitSettingsProvider {
        override fun createParams(providerFactory: ContextProviderFactory) = LynxKitParamsBundle()
    }

    private var lynxView: LynxView? = null

    /**
     * Built on the first callback and fixed from then on; providers that are not
     * ILynxKitDelegatesProvider, and null delegates, are skipped.
     */
    private val clientDelegates by lazy {
        listOfNotNull(providerFactory.provideInstance(ILynxClientDelegate::class.java)) +
            kitDelegatesProviders.mapNotNull { (it as? ILynxKitDelegatesProvider)?.createClientDelegate(providerFactory) }
    }

    private val templateProvider = object : AbsTemplateProvider() {
        override fun loadTemplate(url: String, callback: Callback) {
            // With no resource loader the template fails at once, with a message that names the
            // url.
            val loader = resourceLoader ?: return callback.onFailed("no resource loader for $url")
            // A result counts only when its source is a FileResourceSource whose file is an
            // existing regular file; any other result, or a loader error, ends in onFailed.
            loader.shouldLoadResourceByMetaFile(Uri.parse(url), { result ->
                val template = (result.source as? FileResourceSource)?.file?.takeIf { it.isFile }?.readBytes()
                if (template != null) callback.onSuccess(template) else callback.onFailed("no template file for $url")
            }, { callback.onFailed(it.message) })
        }
    }

    private val viewClient = object : LynxViewClient() {
        override fun onFirstScreen() {
            clientDelegates.forEach { it.onFirstScreen(this@LynxKitContainer) }
            // The first screen marks the load as successful; with no current uri only the
            // delegates hear of it.
            currentUri?.let { getFirstViewComponent()?.onLoadUriSuccess(it) }
        }

        override fun onReceivedError(error: LynxError) {
            // Only the Lynx error's message is kept in the wrapped error.
            val bulletError = BulletLynxError(error.msg)
            clientDelegates.forEach { it.onReceivedError(this@LynxKitContainer, bulletError) }
            currentUri?.let { getFirstViewComponent()?.onLoadUriFail(it, bulletError) }
        }
    }

    override fun createViewComponents(provider: (List<ViewComponent<LynxView>>) -> Unit) {
        // The Context comes from the provider factory, where ViewComponentLoader registers one
        // before it creates the instance.
        val view = LynxView(providerFactory.provideInstance(Context::class.java), templateProvider)
        view.addLynxViewClient(viewClient)
        lynxView = view
        // The client is attached here so that it already sees the render that mount starts later.
        provider(listOf(ViewComponent(view)))
    }

    /**
     * Renders the template of surl, or of the page uri when there is none, with initial_data.
     */
    override fun mount() {
        super.mount()
        // With no current uri nothing is rendered, although the base mount has already run.
        val uri = currentUri ?: return
        val params = paramsBundle as? LynxKitParamsBundle
        getFirstViewComponent()?.onLoadUriStart(uri)
        // surl wins over the page uri, so "lynxview?surl=x" renders x; a missing initial_data is
        // passed as an empty string.
        lynxView?.renderTemplateUrl(params?.sourceUrl?.value ?: uri.toString(), params?.initData?.value.orEmpty())
    }

    override fun onEvent(event: IEvent) {
        // Events sent before the view exists are dropped.
        lynxView?.sendGlobalEvent(event.name, event.params)
    }

    override fun onViewComponentAdded(viewComponent: ViewComponent<LynxView>) {
    }

    override fun onViewComponentAddEnd() {
    }
}
