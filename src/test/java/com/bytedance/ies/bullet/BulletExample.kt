package com.bytedance.ies.bullet

import android.app.Application
import android.net.Uri
import android.view.View
import com.bytedance.ies.bullet.base.BulletBase
import com.bytedance.ies.bullet.base.IBaseRegistryPackageBundle
import com.bytedance.ies.bullet.core.common.AppInfo
import com.bytedance.ies.bullet.core.distribution.IResourceLoader
import com.bytedance.ies.bullet.core.kit.IKitInstanceApi
import com.bytedance.ies.bullet.core.kit.bridge.BridgeMethod
import com.bytedance.ies.bullet.core.kit.bridge.IBridgeMethod
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.lynx.ILynxKitApi
import com.bytedance.ies.bullet.kit.lynx.api.BaseLynxKitParamsBuilder
import com.bytedance.ies.bullet.kit.web.offlinecache.WebOfflineCacheConfig
import com.bytedance.ies.bullet.kit.web.offlinecache.WebOfflineCacheManager
import com.bytedance.ies.bullet.kit.web.offlinecache.WebOfflineCacheWrapper
import com.bytedance.ies.bullet.ui.common.IBulletLoadLifeCycle
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.regex.Pattern

/**
 * The library's two calls that the app makes none of, as a program using the library makes them
 * (the start runs them with `call:` steps): a bridge method called by name on a loaded page, and
 * the web offline cache.
 */
object BulletExample {
    /**
     * A getter, not a stored value: the object outlives a single test, and each read takes the
     * current application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val appInfo = AppInfo(deviceId = "example-device", version = "1.0")

    /** The example's own bridge method: answers with the params it got. */
    private class EchoMethod(providerFactory: ContextProviderFactory) : BridgeMethod(providerFactory) {
        override val name = "echo"
        override fun invoke(params: JSONObject, callback: IBridgeMethod.ICallback) = callback.onComplete(params)
    }

    /** Reads a template uri's path as a file. */
    private object FileLoader : IResourceLoader {
        /**
         * A uri with no path throws here.
         */
        override fun shouldLoadResourceByFileSync(uri: Uri) = File(uri.path!!)
    }

    /**
     * Loads a Lynx page into a container of a base whose package bundle hands in the echo method,
     * and calls name through the page's bridge registry (the method answers at once): the
     * callback's answer, or the reject's message.
     */
    fun callBridge(name: String, params: JSONObject): String {
        val bundle = object : IBaseRegistryPackageBundle {
            override fun createBridgeMethods(providerFactory: ContextProviderFactory) = listOf<IBridgeMethod>(EchoMethod(providerFactory))
        }
        val base = BulletBase.Builder().setApplication(app).setAppInfo(appInfo).setResourceLoader(FileLoader)
            .registerDefaultPackageBundle(bundle).enableKitApi(ILynxKitApi::class.java, true).build()
        // The template is rewritten on every call, so each load reads the same text.
        val template = File(app.cacheDir, "example.js").apply { writeText("<page>") }
        val page = BaseLynxKitParamsBuilder().setSourceUrl(Uri.fromFile(template).toString()).build()
        // Set only by onLoadUriSuccess; the !! below relies on loadUri reporting success before it
        // returns.
        var loaded: IKitInstanceApi? = null
        base.createContainer(app).loadUri(page, ContextProviderFactory(), object : IBulletLoadLifeCycle {
            override fun onLoadUriSuccess(view: View, uri: Uri, instance: IKitInstanceApi) {
                loaded = instance
            }
        })
        // Stays as is if neither the callback nor the reject runs.
        var answer = "no answer"
        loaded!!.bridgeRegistry!!.handle(name, params, object : IBridgeMethod.ICallback {
            override fun onComplete(data: JSONObject) {
                answer = data.toString()
            }

            // The data is dropped; both error forms give the same answer.
            override fun onError(code: Int, message: String, data: JSONObject) = onError(code, message)

            override fun onError(code: Int, message: String) {
                answer = "error $code: $message"
            }
        }) { answer = it.message.toString() }
        return answer
    }

    /**
     * Serves url from a web offline cache over a folder under the app's cache directory, with the
     * cache prefix https://m.example.com/ and the file index.html: its mime type and text, or null.
     */
    fun serveOffline(url: String): String? {
        val folder = File(app.cacheDir, "example_offline").apply { mkdirs() }
        File(folder, "index.html").writeText("<p>served offline</p>")
        val providerFactory = ContextProviderFactory()
        providerFactory.registerHolder(Application::class.java, app)
        providerFactory.registerHolder(AppInfo::class.java, appInfo)
        // Only urls starting with this prefix are intercepted; any other url gets null.
        val prefixes = listOf(Pattern.compile("https://m\\.example\\.com/"))
        // The lambda builds the manager over the folder and the prefixes; a null from create fails
        // at the !!.
        val cache = WebOfflineCacheWrapper.create(providerFactory, WebOfflineCacheConfig(true, { true }, { null }) { context, version, deviceId ->
            WebOfflineCacheManager(context, version, deviceId, folder.path, prefixes)
        })!!
        // Null means the url is not served from the cache.
        val response = cache.shouldInterceptRequest(null, url) ?: return null
        return "${response.mimeType} ${response.data.reader().readText()}"
    }
}
