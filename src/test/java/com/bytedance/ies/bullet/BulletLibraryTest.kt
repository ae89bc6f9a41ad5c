/*
 * Exercises the Bullet container library directly under Robolectric, with no app code in between.
 * Each test builds a BulletBase through base, from a resource loader and an optional package
 * bundle of bridge methods, and a Lynx page uri through lynxUri carrying channel, bundle path,
 * init data and a title. ContainerActivity takes its base from a static that a test must set
 * before building the activity, and records first-screen and error callbacks. The tests cover a
 * slow failing load with a retry, a direct template load, bridge calls by name and the web offline
 * cache's url matching.
 */
package com.bytedance.ies.bullet

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.ies.bullet.base.BulletBase
import com.bytedance.ies.bullet.base.IBaseRegistryPackageBundle
import com.bytedance.ies.bullet.core.common.AppInfo
import com.bytedance.ies.bullet.core.common.BulletException
import com.bytedance.ies.bullet.core.distribution.IResourceLoader
import com.bytedance.ies.bullet.core.distribution.ResourceLoadResult
import com.bytedance.ies.bullet.core.kit.IKitInstanceApi
import com.bytedance.ies.bullet.core.kit.bridge.BridgeMethod
import com.bytedance.ies.bullet.core.kit.bridge.IBridgeMethod
import com.bytedance.ies.bullet.core.loader.BulletLoaderParamsUriBuilder
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.core.params.ParamsBundle
import com.bytedance.ies.bullet.kit.lynx.ILynxClientDelegate
import com.bytedance.ies.bullet.kit.lynx.ILynxKitApi
import com.bytedance.ies.bullet.kit.lynx.ILynxKitContainerApi
import com.bytedance.ies.bullet.kit.lynx.api.BaseLynxKitParamsBuilder
import com.bytedance.ies.bullet.kit.lynx.api.LynxKitParamsBundle
import com.bytedance.ies.bullet.kit.lynx.export.BulletLynxError
import com.bytedance.ies.bullet.kit.web.offlinecache.WebOfflineCacheConfig
import com.bytedance.ies.bullet.kit.web.offlinecache.WebOfflineCacheManager
import com.bytedance.ies.bullet.kit.web.offlinecache.WebOfflineCacheWrapper
import com.bytedance.ies.bullet.ui.common.AbsBulletContainerActivity
import com.bytedance.ies.bullet.ui.common.kit.ViewComponent
import com.bytedance.ies.bullet.ui.common.params.CommonParamsBundle
import com.lynx.tasm.LynxView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileNotFoundException
import java.time.Duration
import java.util.regex.Pattern

@RunWith(RobolectricTestRunner::class)
class BulletLibraryTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app: Application = RuntimeEnvironment.getApplication()

    /** Reads a template uri's path as a file, as a host's file loader does. */
    private open class FileLoader : IResourceLoader {
        // A missing file throws instead of yielding a path to nothing, which is what sends the
        // first test's initial load into the error view.
        override fun shouldLoadResourceByFileSync(uri: Uri) = File(uri.path!!).also { if (!it.isFile) throw FileNotFoundException(it.path) }
    }

    /** Answers two seconds later, as a download does. */
    private class SlowFileLoader : FileLoader() {
        /**
         * Only the meta-file route is delayed; the inherited sync route stays immediate. The first
         * test's timing rests on this 2000 ms post together with the container's 1000 ms loading
         * delay.
         */
        override fun shouldLoadResourceByMetaFile(uri: Uri, resolve: (ResourceLoadResult) -> Unit, reject: (Throwable) -> Unit) {
            Handler(Looper.getMainLooper()).postDelayed({ super.shouldLoadResourceByMetaFile(uri, resolve, reject) }, 2000)
        }
    }

    /**
     * The default bundle overrides nothing of IBaseRegistryPackageBundle, for tests that need no
     * bridge methods of their own.
     */
    private fun base(loader: IResourceLoader, bundle: IBaseRegistryPackageBundle = object : IBaseRegistryPackageBundle {}) =
        BulletBase.Builder().setApplication(app).setAppInfo(AppInfo(deviceId = "d1", version = "1.0"))
            .setResourceLoader(loader).registerDefaultPackageBundle(bundle)
            .enableKitApi(ILynxKitApi::class.java, true).build()

    /**
     * The title is appended as a plain query parameter after the builder runs; ContainerActivity
     * shows it in its title bar, and the init data reappears in the first test's rendered text.
     */
    private fun lynxUri(template: File): Uri = BaseLynxKitParamsBuilder().setChannel("niu").setBundlePath("main")
        .setSourceUrl(Uri.fromFile(template).toString()).setInitData("{\"n\":1}").build()
        .buildUpon().appendQueryParameter("title", "Rain").build()

    /**
     * Relies on createViewComponents calling back before it returns, since loaded!! throws
     * otherwise; a failure is rethrown straight into the test.
     */
    private fun load(base: BulletBase, uri: Uri): Pair<IKitInstanceApi, LynxView> {
        var loaded: Pair<IKitInstanceApi, LynxView>? = null
        base.createViewComponents(app, uri, { instance, components, _ -> loaded = instance to components[0].view as LynxView }, { throw it })
        return loaded!!
    }

    /**
     * Robolectric creates this activity itself, so the base arrives through the companion's
     * bulletBase, which must be set before buildActivity or the lateinit read throws.
     */
    class ContainerActivity : AbsBulletContainerActivity() {
        override val bulletCoreProvider get() = bulletBase
        lateinit var title: TextView
        val loading by lazy { TextView(this).apply { text = "loading" } }
        /**
         * Clicking reloads the intent's uri in place with the activity's current context provider
         * factory, without starting another activity.
         */
        val error by lazy { TextView(this).apply { text = "reload"; setOnClickListener { loadUri(intent.data!!, contextProviderFactory) } } }
        val errors = mutableListOf<BulletLynxError?>()
        var firstScreens = 0

        override fun onInitUI() {
            super.onInitUI()
            // With this delay and the 2000 ms loader, the loading view appears after one second
            // and gives way to the error view after two.
            bulletContainerView.setLoadingDelay(1000)
            bulletContainerView.providerFactory.registerHolder(ILynxClientDelegate::class.java, object : ILynxClientDelegate.ClientDelegateAdapter() {
                override fun onFirstScreen(instance: ILynxKitContainerApi) {
                    firstScreens++
                }

                override fun onReceivedError(instance: ILynxKitContainerApi, error: BulletLynxError?) {
                    errors.add(error)
                }
            })
        }

        override fun provideTitleBar(parent: ViewGroup, uri: Uri) = TextView(this).also { title = it }
        override fun provideLoadingView() = loading
        override fun provideErrorView() = error

        override fun onLoadParamsSuccess(instance: IKitInstanceApi, uri: Uri, param: ParamsBundle) {
            super.onLoadParamsSuccess(instance, uri, param)
            // A title is set only when the bundle is a CommonParamsBundle and its title has a
            // value; otherwise the bar keeps its text.
            if (param is CommonParamsBundle) param.title.value?.let { title.text = it }
        }

        /**
         * Read afresh on each access, so after a reload it gives the instance the factory holds
         * then; both !! throw if nothing is there.
         */
        val kitInstance get() = contextProviderFactory!!.provideInstance(IKitInstanceApi::class.java)!!

        companion object {
            lateinit var bulletBase: BulletBase
        }
    }

    @Test
    fun containerLoadsLynxPageFromSchemaShowsErrorAndReloads() {
        // The template is not written yet, so the first load has to fail.
        val template = File(folder.root, "template.js")
        ContainerActivity.bulletBase = base(SlowFileLoader())
        // The Lynx uri is wrapped in a loader schema and becomes the intent data, which the error
        // view's reload reads again.
        val schema = BulletLoaderParamsUriBuilder().setUrl(lynxUri(template)).build()
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, Intent(Intent.ACTION_VIEW, schema)).setup().get()
        val params = activity.kitInstance.paramsBundle as LynxKitParamsBundle
        assertEquals("Rain" to "niu", activity.title.text.toString() to params.channel.value)
        assertEquals("main", params.bundlePath.value)

        // One second of looper time shows the loading view; the next lets the delayed load fail
        // and swaps in the error view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, activity.loading.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE to View.VISIBLE, activity.loading.visibility to activity.error.visibility)
        // single() also asserts that exactly one error was reported, and its message names the
        // missing file.
        assertTrue(activity.errors.single()!!.message!!.contains("template.js"))

        template.writeText("<page>")
        activity.error.performClick()
        // Two more seconds cover SlowFileLoader's delay on the retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val view = (activity.kitInstance as ILynxKitContainerApi).getFirstViewComponent()!!.view as LynxView
        assertEquals(View.GONE to View.GONE, activity.loading.visibility to activity.error.visibility)
        assertEquals(1, activity.firstScreens)
        // The rendered text joins the template url, the init data and the file contents line by
        // line, so one assert checks that all three reached the view.
        assertEquals("${Uri.fromFile(template)}\n{\"n\":1}\n<page>", view.text.toString())
    }

    @Test
    fun resourceLoaderAnswersTheTemplateLoad() {
        val template = File(folder.root, "page.js").apply { writeText("<rain>") }
        val (instance, view) = load(base(FileLoader()), lynxUri(template))
        assertEquals(Uri.fromFile(template).toString(), view.templateUrl)
        assertTrue(view.text.endsWith("<rain>"))
        assertTrue(instance.resourceLoader is FileLoader)
    }

    @Test
    fun bridgeCallByNameReachesMethodAndUnknownNameIsRefused() {
        val bundle = object : IBaseRegistryPackageBundle {
            override fun createBridgeMethods(providerFactory: ContextProviderFactory) = listOf<IBridgeMethod>(object : BridgeMethod(providerFactory) {
                override val name = "echo"
                override fun invoke(params: JSONObject, callback: IBridgeMethod.ICallback) = callback.onComplete(JSONObject().put("echo", params.get("v")))
            })
        }
        val template = File(folder.root, "page.js").apply { writeText("<rain>") }
        val registry = load(base(FileLoader(), bundle), lynxUri(template)).first.bridgeRegistry!!
        val results = mutableListOf<Any>()
        val callback = object : IBridgeMethod.ICallback {
            override fun onComplete(data: JSONObject) { results.add(data.get("echo")) }
            override fun onError(code: Int, message: String, data: JSONObject) { results.add(code) }
            override fun onError(code: Int, message: String) { results.add(code) }
        }
        // Both calls share one callback and one reject lambda, so results holds in call order the
        // echoed 7, then the reject's throwable for the unknown name.
        registry.handle("echo", JSONObject().put("v", 7), callback) { results.add(it) }
        registry.handle("nope", JSONObject(), callback) { results.add(it) }
        assertEquals(7, results[0])
        // size == 2 shows the unknown name reached only reject, not the callback's onError as
        // well.
        assertTrue(results[1] is BulletException && results.size == 2)
    }

    @Test
    fun webOfflineCacheServesCachedFileForMatchingUrlOnly() {
        // The cached file sits at niu/index.html under the root, the path the matching url carries
        // after its prefix.
        File(folder.newFolder("niu"), "index.html").writeText("cached")
        val factory = ContextProviderFactory().apply {
            registerHolder(Application::class.java, app)
            registerHolder(AppInfo::class.java, AppInfo(deviceId = "d1", version = "1.0"))
        }
        val config = WebOfflineCacheConfig(true, { true }, { null }) { context, version, deviceId ->
            WebOfflineCacheManager(context, version, deviceId, folder.root.path, listOf(Pattern.compile("https://m\\.example\\.com/")))
        }
        val cache = WebOfflineCacheWrapper.create(factory, config)!!
        val response = cache.shouldInterceptRequest(null, "https://m.example.com/niu/index.html?from=push")!!
        assertEquals("cached" to "text/html", response.data.reader().readText() to response.mimeType)
        // A host outside the prefix gets null, which leaves the request to the WebView's normal
        // loading.
        assertNull(cache.shouldInterceptRequest(null, "https://other.example.com/niu/index.html"))
    }
}
