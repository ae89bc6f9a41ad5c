/*
 * Hosts a bullet page in an activity. onCreate runs the delegates' onCreate, builds the title bar
 * and container from bulletCoreProvider, then loads the intent's data uri. Each later activity
 * callback reaches the registered delegates after the framework's own handling, in the order they
 * were registered. The wrapper in the container's factory lets a loaded page add delegates, and
 * contextProviderFactory tracks the last load so onDestroy can unmount its kit instance.
 */
package com.bytedance.ies.bullet.ui.common

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.ies.bullet.base.IBulletBase
import com.bytedance.ies.bullet.core.common.BulletException
import com.bytedance.ies.bullet.core.kit.IKitInstanceApi
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.ui.common.container.IBulletActivityDelegate

/**
 * An activity that loads its intent's uri into a container of the subclass's bullet base, under
 * the title bar the subclass gives. Registered activity delegates follow its lifecycle; its views
 * follow it as a LifecycleOwner.
 */
abstract class AbsBulletContainerActivity : FragmentActivity(), IBulletLoadLifeCycle {
    /**
     * Must be usable by onCreate, because onInitUI calls createContainer on it.
     */
    abstract val bulletCoreProvider: IBulletBase

    /**
     * Both are set in onInitUI; reading them, or calling loadUri, before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var rootLayout: ViewGroup
    protected lateinit var bulletContainerView: BulletContainerView

    /**
     * The factory of the page loaded last; it holds that page's kit instance.
     */
    protected var contextProviderFactory: ContextProviderFactory? = null

    /**
     * Delegates are never removed, and a delegate registered twice gets each callback twice.
     */
    private val activityDelegates = mutableListOf<IBulletActivityDelegate>()

    protected val activityWrapper: IBulletActivityWrapper = object : IBulletActivityWrapper {
        override fun registerDelegate(delegate: IBulletActivityDelegate) {
            activityDelegates.add(delegate)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the UI exists, so only delegates registered before this point get
        // onCreate.
        activityDelegates.forEach { it.onCreate(this, savedInstanceState) }
        onInitUI()
        // An intent without data loads nothing. The factory is still null here unless a subclass
        // set it, so loadUri makes a new one.
        intent.data?.let { loadUri(it, contextProviderFactory) }
    }

    open fun onInitUI() {
        val titleBarContainer = FrameLayout(this)
        // Uri.EMPTY is passed when the intent has no data, so provideTitleBar always gets a
        // non-null uri.
        provideTitleBar(titleBarContainer, intent.data ?: Uri.EMPTY)?.let { titleBarContainer.addView(it) }
        bulletContainerView = bulletCoreProvider.createContainer(this).apply {
            provideLoadingView()?.let { setLoadingView(it) }
            provideErrorView()?.let { setErrorView(it) }
            // The container's own factory is merged into each load's factory, so pages can look
            // the wrapper up and register delegates.
            providerFactory.registerHolder(IBulletActivityWrapper::class.java, activityWrapper)
        }
        rootLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBarContainer)
            // A height of 0 with weight 1 lets the container fill whatever height the title bar
            // leaves.
            addView(bulletContainerView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        setContentView(rootLayout)
    }

    /**
     * Loads with the given factory, or a new one when it is null.
     */
    fun loadUri(uri: Uri, providerFactory: ContextProviderFactory?) {
        // Saved before loading, so onDestroy looks up the kit instance of this latest load.
        val factory = providerFactory ?: ContextProviderFactory()
        contextProviderFactory = factory
        // The activity itself receives this load's lifecycle callbacks.
        bulletContainerView.loadUri(uri, factory, this)
    }

    open fun provideTitleBar(parent: ViewGroup, uri: Uri): View? = null

    open fun provideLoadingView(): View? = null

    open fun provideErrorView(): View? = null

    /**
     * A delegate that does not answer (the interface default) does not intercept.
     */
    override fun onBackPressed() {
        // any stops at the first delegate that intercepts, so delegates after it are not asked.
        val intercepted = activityDelegates.any {
            try {
                it.shouldInterceptBackPressedEvent(this)
            } catch (e: BulletException) {
                false
            }
        }
        if (!intercepted) super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activityDelegates.forEach { it.onConfigurationChanged(this, newConfig) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        activityDelegates.forEach { it.onRestoreInstanceState(this, savedInstanceState) }
    }

    override fun onStart() {
        super.onStart()
        activityDelegates.forEach { it.onStart(this) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Delegates write to outState after the framework has saved its own state.
        activityDelegates.forEach { it.onSaveInstanceState(this, outState) }
    }

    override fun onResume() {
        super.onResume()
        activityDelegates.forEach { it.onResume(this) }
    }

    override fun onPause() {
        super.onPause()
        activityDelegates.forEach { it.onPause(this) }
    }

    override fun onStop() {
        super.onStop()
        activityDelegates.forEach { it.onStop(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The instance is unmounted before the delegates' onDestroy; with no load, or no instance
        // in the factory, nothing is unmounted.
        contextProviderFactory?.provideInstance(IKitInstanceApi::class.java)?.unmount()
        activityDelegates.forEach { it.onDestroy(this) }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        activityDelegates.forEach { it.onWindowFocusChanged(this, hasFocus) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityDelegates.forEach { it.onActivityResult(this, requestCode, resultCode, data) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activityDelegates.forEach { it.onRequestPermissionsResult(this, requestCode, permissions, grantResults) }
    }
}
