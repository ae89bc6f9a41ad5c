/*
 * Hosts a Bullet page in an Activity: the intent URI is parsed into a page config, which drives
 * the enter and exit animations and the white background, and the base class then loads the page.
 * Load callbacks from the base class record the error state, take the page title and channel from
 * the loaded params, and wire a debug tag to a resource-info dialog. The translucent window theme
 * is dropped through disableTranslucent, which the enter animation, first-screen render, load
 * failure or a delayed timer can call. Memory-trim callbacks clear the template cache only at the
 * complete trim level.
 */
package com.bytedance.ug.sdk.niu.bullet.api.ui

import android.annotation.TargetApi
import android.app.Dialog
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.common.utility.UIUtils
import com.bytedance.ies.bullet.base.IBulletBase
import com.bytedance.ies.bullet.core.debug.DebugConfiguration
import com.bytedance.ies.bullet.core.kit.IKitInstanceApi
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.ies.bullet.core.params.ParamsBundle
import com.bytedance.ies.bullet.kit.lynx.ILynxClientDelegate
import com.bytedance.ies.bullet.kit.lynx.ILynxKitContainerApi
import com.bytedance.ies.bullet.kit.lynx.api.LynxKitParamsBundle
import com.bytedance.ies.bullet.kit.lynx.export.BulletLynxError
import com.bytedance.ies.bullet.ui.common.AbsBulletContainerActivity
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.ies.bullet.ui.common.DebugTagTextView
import com.bytedance.ies.bullet.ui.common.kit.ViewComponent
import com.bytedance.ies.bullet.ui.common.params.CommonParamsBundle
import com.bytedance.ies.bullet.ui.common.utils.StatusBarUtil
import com.bytedance.ug.sdk.niu.api.bullet.NiuBulletEnv
import com.bytedance.ug.sdk.niu.api.manager.NiuSDKApiManager
import com.bytedance.ug.sdk.niu.bullet.api.BulletCoreHolder
import com.bytedance.ug.sdk.niu.bullet.api.loader.PathUriResolver
import com.bytedance.ug.sdk.niu.bullet.api.router.PageRouter
import com.bytedance.ug.sdk.niu.bullet.api.utils.CleanTemplateUtils
import com.bytedance.ug.sdk.niu.bullet.api.utils.NiuLog
import com.bytedance.ug.sdk.niu.bullet.api.utils.NiuLogUtil
import com.bytedance.ug.sdk.niu.bullet.api.utils.TranslucentUtils
import com.bytedance.ug.sdk.niu.bullet.api.resource.BulletSettings
import com.bytedance.ug.sdk.niu.bullet.api.resource.TemplateCleaner
import com.bytedance.ug.sdk.niu.bullet.api.resource.VersionFormatter

open class NiuAbsBulletContainerActivity : AbsBulletContainerActivity() {
    /**
     * Built on first access from the shared holder, so every instance of this Activity asks the
     * same holder for its core.
     */
    override val bulletCoreProvider: IBulletBase by lazy {
        BulletCoreHolder.instance.provideBulletCore()
    }

    private val cleanTemplateUtils by lazy { CleanTemplateUtils() }

    /**
     * Read once from remote settings; if the settings or the key are missing it falls back to 1000
     * ms.
     */
    private val delayDisableTranslucentTheme: Long by lazy {
        BulletSettings.instance.readSettings()?.get("delay_disable_translucent_theme")?.asLong ?: 1000L
    }

    private var loadError: Boolean = false
    private var localChannel: String? = null
    private lateinit var uri: Uri
    private lateinit var config: BulletPageConfig
    /**
     * Starts false so that the first call to disableTranslucent only arms it; see
     * disableTranslucent.
     */
    private var canDisableTranslucentTheme = false
    private var titleBarContainer: ViewGroup? = null
    private var titleBar: TitleBar? = null
    private var errorView: ErrorView? = null
    private var loadingView: LoadingView? = null

    /**
     * Only the second and later calls disable the theme, because the first call just sets the
     * flag. For example, the enter animation finishing and then the first screen rendering gives
     * disable on the first-screen call. Later calls run the disable again.
     */
    private fun disableTranslucent() {
        if (canDisableTranslucentTheme) {
            TranslucentUtils.disable(this)
        }
        canDisableTranslucentTheme = true
    }

    /**
     * Posted so the check runs after the root layout has applied its padding. If the root already
     * has top padding, the error view gets none; otherwise it is padded by the status bar height
     * so its content is not drawn under the bar.
     */
    private fun doOnErrorViewVisible() {
        StatusBarUtil.trySetStatusBar(this, window, true)
        rootLayout.post {
            if (rootLayout.paddingTop > 0) {
                errorView?.setPadding(0, 0, 0, 0)
            } else {
                errorView?.setPadding(0, UIUtils.getStatusBarHeight(this), 0, 0)
            }
        }
    }

    /**
     * Climbs parents from the seed view until it reaches a BulletContainerView or a view with no
     * parent. It then looks only at that container's direct children for the debug tag and returns
     * null if there is no container or no tag.
     */
    private fun findDebugTagView(seedView: View): View? {
        var view = seedView
        while (view !is BulletContainerView && view.parent != null) {
            view = view.parent as View
        }

        val containerView = view as? BulletContainerView ?: return null
        for (i in 0 until containerView.childCount) {
            val childView = containerView.getChildAt(i)
            if (childView is DebugTagTextView) {
                return childView
            }
        }

        return null
    }

    /**
     * Runs after super.finish so the exit transition replaces the default one. An exitAnim of 0
     * means the default transition is kept.
     */
    private fun finishActivityAnim() {
        if (PageRouter.shouldAnimate(config.pageType)) {
            if (config.exitAnim != 0) {
                overridePendingTransition(0, config.exitAnim)
            }
        }
    }

    /**
     * True only when a DebugConfiguration is available and both its debuggable and
     * showDebugTagView flags are set.
     */
    private fun isDebuggable(): Boolean {
        val debugDepend = contextProviderFactory?.provideInstance(DebugConfiguration::class.java)
        return debugDepend != null && debugDepend.debuggable && debugDepend.showDebugTagView
    }

    private fun startActivityAnim() {
        if (PageRouter.shouldAnimate(config.pageType)) {
            if (config.enterAnim != 0) {
                overridePendingTransition(config.enterAnim, 0)
            }
        }
        // onEnterAnimationComplete is not delivered before Lollipop, so drop the translucent theme after a delay
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Handler().postDelayed({
                disableTranslucent()
            }, delayDisableTranslucentTheme)
        }
    }

    /**
     * Only TRIM_MEMORY_COMPLETE clears the template cache; other levels are just logged. Any
     * throwable from the cleaner is swallowed, so a memory callback can never crash the Activity.
     */
    private fun trimMemory(level: Int) {
        NiuLogUtil.d(NiuLog.logger, "memory", "start to trim memory on level: $level")
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> try {
                TemplateCleaner.instance.clearCache()
            } catch (ignored: Throwable) {
            }
        }
    }

    override fun finish() {
        super.finish()
        finishActivityAnim()
    }

    /**
     * Skips finishActivityAnim, so the page closes with the default transition.
     */
    fun finishWithoutAnim() {
        super.finish()
    }

    override fun onBackPressed() {
        // The kit instance is told about the back press before the default handling finishes the
        // Activity.
        contextProviderFactory?.provideInstance(IKitInstanceApi::class.java)?.onEvent(BackPressedEvent())
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is set before super.onCreate, so the window is created in that orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val data = intent?.data
        if (data != null) {
            uri = data
            // The config must exist before startActivityAnim and finish read its pageType and
            // animations.
            config = BulletPageConfig.parse(uri.toString())
            startActivityAnim()

            val connector = NiuSDKApiManager.getInstance().bulletNiuConnector
            // The activity delegate is registered before super.onCreate so it also receives the
            // create callback.
            connector?.activityDelegate?.let {
                activityWrapper.registerDelegate(UiHelper.wrapActivityDelegate(it));
            }

            super.onCreate(savedInstanceState)
        } else {
            NiuLog.logger.warn("uri is null, finish now")
            // super.onCreate must run, and finish reads the config.
            config = BulletPageConfig.parse("")
            super.onCreate(savedInstanceState)
            finish()
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        disableTranslucent()
    }

    override fun onInitUI() {
        // A missing common depend calls finish, but execution still continues into super.onInitUI.
        NiuBulletEnv.getDepend()?.provideCommonDepend() ?: run {
            NiuLog.logger.warn("depend not initialized, exit now")
            finish()
        }

        super.onInitUI()
        // If the UI depend or its value is missing, the loading view waits 1000 ms before it is
        // shown.
        bulletContainerView.setLoadingDelay(NiuBulletEnv.getDepend()?.provideUiDepend()?.loadingViewDelayShowMs
                ?: 1000L)
        // A transparent window lets the translucent theme show what is behind the page until
        // disableTranslucent runs.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bulletContainerView.providerFactory.apply {
            registerHolder(ILynxClientDelegate::class.java, object : ILynxClientDelegate.ClientDelegateAdapter() {
                override fun onFirstScreen(instance: ILynxKitContainerApi) {
                    // 首屏渲染
                    disableTranslucent()
                }

                override fun onReceivedError(instance: ILynxKitContainerApi, error: BulletLynxError?) {
                    super.onReceivedError(instance, error)
                    // The channel passed here is the one recorded in onLoadParamsSuccess, so it is
                    // null if params have not loaded yet.
                    cleanTemplateUtils.reportError(error, localChannel)
                }

            })
        }

        if (config.whiteBackground) {
            rootLayout.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Hides the whole title bar container captured in provideTitleBar, lays out the error view for
     * the status bar, and counts as one disableTranslucent call.
     */
    override fun onLoadFail(uri: Uri, e: Throwable) {
        super.onLoadFail(uri, e)
        loadError = true
        titleBarContainer?.visibility = View.GONE
        doOnErrorViewVisible()
        disableTranslucent()
    }

    override fun onLoadKitInstanceSuccess(viewComponents: List<ViewComponent<out View>>, uri: Uri, instance: IKitInstanceApi, isNewInstance: Boolean) {
        super.onLoadKitInstanceSuccess(viewComponents, uri, instance, isNewInstance)
        rootLayout.setFitsSystemWindows(false)

    }
    /**
     * A title from the params is only applied if the title bar has none. The Lynx channel is kept
     * for error reports.
     */
    override fun onLoadParamsSuccess(instance: IKitInstanceApi, uri: Uri, param: ParamsBundle) {
        super.onLoadParamsSuccess(instance, uri, param)
        if (param is CommonParamsBundle) {
            val title = param.title.value
            if (title != null) {
                titleBar?.setTitleIfMissing(title)
            }
        }
        if (param is LynxKitParamsBundle) {
            localChannel = param.channel.value
        }
    }

    override fun onLoadUriSuccess(view: View, uri: Uri, instance: IKitInstanceApi) {
        // The click listener is attached before super, so it is in place when the base class
        // finishes its success handling.
        if (isDebuggable()) {
            findDebugTagView(view)?.setOnClickListener {
                ResourceInfoDialog(view.context, uri, instance).show()
            }

        }

        super.onLoadUriSuccess(view, uri, instance)
        // Cleared after a successful load, so onResume stops re-applying the error view layout.
        loadError = false
    }

    /**
     * Low memory is handled the same way as the most severe trim level.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        trimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    override fun onResume() {
        super.onResume()
        // The status bar may be reset while paused, so the error view layout is applied again on
        // every resume while the error is still showing.
        if (loadError) {
            doOnErrorViewVisible()
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        trimMemory(level)
    }

    /**
     * The reload button loads the stored uri again with the current provider factory.
     */
    override fun provideErrorView(): View? {
        errorView = ErrorView(this).apply {
            setBackListener(View.OnClickListener {
                finish()
            })
            setReloadListener(View.OnClickListener {
                loadUri(uri, contextProviderFactory)
            })
        }
        return errorView
    }

    override fun provideLoadingView(): View? {
        loadingView = LoadingView(this)
        return loadingView
    }

    override fun provideTitleBar(parent: ViewGroup, uri: Uri): View? {
        // The parent container is remembered so that a load failure can hide the container, not
        // just the bar.
        titleBarContainer = parent
        titleBar = TitleBar(this).apply {
            setBackListener(View.OnClickListener {
                finish()
            })
        }
        return titleBar
    }

    /**
     * Debug dialog that shows where the current Lynx page's template was loaded from and, for
     * local files, the channel version.
     */
    open class ResourceInfoDialog(context: Context, val uri: Uri, val kitInstance: IKitInstanceApi) : Dialog(context) {
        private companion object {
            /**
             * Minimum size of the dialog content in dp, turned into pixels in containerView.
             */
            private const val minWidth = 200f
            private const val minHeight = 300f
            private const val textSize = 16f
        }

        private val infoTextColor by lazy { Color.GREEN }
        private val infoTextMarginBottom by lazy { UIUtils.dip2Px(context, 5f).toInt() }

        private val containerView by lazy {
            LinearLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.VERTICAL
                val dp10 = UIUtils.dip2Px(context, 10f).toInt()
                setPadding(dp10, dp10, dp10, dp10)

                minimumWidth = UIUtils.dip2Px(context, minWidth).toInt()
                minimumHeight = UIUtils.dip2Px(context, minHeight).toInt()
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(containerView)
            showResourceInfo()
        }

        private fun createInfoTextView(): TextView {
            return TextView(context).apply {
                setTextSize(ResourceInfoDialog.textSize)
                setTextColor(infoTextColor)
                layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                UiHelper.setBottomMargin(this, infoTextMarginBottom)
            }
        }

        /**
         * Builds one text block for a single TextView. Non-Lynx params get only a not-supported
         * line. For Lynx params, the uri path is resolved into the URI actually loaded.
         */
        private fun showResourceInfo() {
            val textView = createInfoTextView()
            containerView.addView(textView)

            val textContent = StringBuilder("--- 资源信息 ---\n")
            if (kitInstance.paramsBundle !is LynxKitParamsBundle) {
                textContent.append("目前只支持 Lynx 的资源信息展示")
            } else {
                var path = uri.path
                // If the page URI has no path, the path is taken from its surl query parameter;
                // for example, an empty path with surl pointing at /a/b.js gives /a/b.js. A
                // missing surl leaves path null for the resolver.
                if (path.isNullOrBlank()) {
                    val surl = uri.getQueryParameter("surl")
                    path = if (surl != null) Uri.parse(surl).path else null
                }
                val loadUri = PathUriResolver.resolve(path)
                if (loadUri != null) {
                    // The scheme picks the source label. Only local_file adds the channel version
                    // line, or a failure line when the params have no channel.
                    val desc = when (loadUri.scheme) {
                        "local_file" -> {
                            val channel = (kitInstance.paramsBundle as LynxKitParamsBundle).channel.value
                            if (channel != null) {
                                val version = channel.let { VersionFormatter.format(channel) }
                                textContent.append("Channel $channel 版本: $version\n")
                            } else {
                                textContent.append("Channel 版本: 加载失败\n")
                            }
                            "本地(内置)文件/Gecko"
                        }
                        "http", "https" -> {
                            "网络"
                        }
                        "assets" -> {
                            "Assets"
                        }
                        else -> "未知"
                    }
                    textContent.append("来源: $desc\n")
                    textContent.append("加载文件时使用的 Uri: $loadUri\n")
                } else {
                    textContent.append("加载失败")
                }
            }
            textView.text = textContent.toString()
        }
    }

    /**
     * Sent to the kit instance on each back press. It is named onBackPressed and carries no
     * params.
     */
    class BackPressedEvent : IEvent {
        override val name: String = "onBackPressed"
        override var params: Any? = null
    }
}
