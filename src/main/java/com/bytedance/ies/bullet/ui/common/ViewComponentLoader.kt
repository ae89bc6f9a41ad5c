package com.bytedance.ies.bullet.ui.common

import android.content.Context
import android.net.Uri
import android.view.View
import com.bytedance.ies.bullet.base.IBulletBase
import com.bytedance.ies.bullet.core.common.BulletException
import com.bytedance.ies.bullet.core.kit.IKitInstanceApi
import com.bytedance.ies.bullet.core.loader.BulletLoaderParamsBundle
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.ui.common.kit.IKitContainerApi
import com.bytedance.ies.bullet.ui.common.kit.ViewComponent

/**
 * Loads a uri into a kit instance and its view components, without a container view.
 */
class ViewComponentLoader(private val context: Context) {
    private var bulletBase: IBulletBase? = null

    fun bind(base: IBulletBase) {
        bulletBase = base
    }

    /**
     * A "bullet://bullet" uri names the kit uri (url) and the packages to load it with; any other
     * uri is the kit uri, loaded with the default package. resolve gets the view components before
     * the page is rendered into them, so the caller can add them and follow their load.
     */
    fun loadUri(
        uri: Uri,
        providerFactory: ContextProviderFactory,
        onKitInstanceCreated: (IKitInstanceApi) -> Unit,
        onParamsParsed: (IKitInstanceApi) -> Unit,
        resolve: (IKitInstanceApi, List<ViewComponent<out View>>, Boolean) -> Unit,
        reject: (Throwable) -> Unit
    ) {
        // Without a bound base the load fails through reject instead of throwing.
        val core = bulletBase?.provideCore() ?: return reject(BulletException("no bullet base bound"))
        val loaderParams = if (uri.scheme == "bullet") BulletLoaderParamsBundle().apply { parse(Uri::class.java, uri) } else null
        // A bullet uri without url is itself used as the kit uri.
        val kitUri = loaderParams?.url?.value ?: uri
        // Registered before the instance is made, so the kit can take its Context from the
        // factory.
        providerFactory.registerHolder(Context::class.java, context)
        val instance = try {
            core.createKitInstance(kitUri, loaderParams?.packages?.value.orEmpty(), providerFactory)
        } catch (e: Exception) {
            // A creation failure goes to reject and onKitInstanceCreated is not called.
            return reject(e)
        }
        // Reported before processing, so the caller holds the instance even when processing fails.
        onKitInstanceCreated(instance)
        instance.process(kitUri, {
            onParamsParsed(instance)
            @Suppress("UNCHECKED_CAST")
            val container = instance as IKitContainerApi<View>
            container.initiateViewComponents { components ->
                resolve(instance, components, true)
                components.firstOrNull()?.let { container.onFirstViewComponentAdded(it, kitUri) }
                // Mount comes last, after resolve has let the caller add the views and register
                // delegates.
                instance.mount()
            }
        }, reject)
    }
}
