/*
 * Runs one page load at a time. loadUri tears down the previous instance and views, merges its own
 * providerFactory into the caller's factory, starts the loading timer and hands off to
 * ViewComponentLoader. The loader's callbacks add the kit's views beneath the overlays and pass
 * each step to the IBulletLoadLifeCycle. The first component's delegate ends the load with success
 * or with the error view. bind must come first, or every load fails through the loader's reject.
 */
package com.bytedance.ies.bullet.ui.common

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import com.bytedance.ies.bullet.base.IBulletBase
import com.bytedance.ies.bullet.core.debug.DebugConfiguration
import com.bytedance.ies.bullet.core.kit.IKitInstanceApi
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.ui.common.kit.IKitContainerApi
import com.bytedance.ies.bullet.ui.common.kit.ViewComponent
import com.bytedance.ies.bullet.ui.common.kit.ViewComponentDelegate

/**
 * Hosts the views of the page it loads, over them the loading view (shown once a load takes
 * longer than the loading delay), the error view (shown when a load fails) and, when debuggable,
 * the debug tag. Instances in providerFactory reach every page it loads.
 */
class BulletContainerView(context: Context) : FrameLayout(context) {
    val providerFactory = ContextProviderFactory()

    private val loader = ViewComponentLoader(context)
    /**
     * Holds only the kit's views, so a new load removes them while the loading, error and debug
     * views stay.
     */
    private val kitViews = mutableListOf<View>()
    private var kitInstance: IKitInstanceApi? = null
    /**
     * A delay of 0 posts showLoading at once, so the loading view appears on the next main-thread
     * pass unless the load ends first.
     */
    private var loadingDelay = 0L
    private var loadingView: View? = null
    private var errorView: View? = null
    private val showLoading = Runnable { loadingView?.visibility = VISIBLE }

    fun bind(base: IBulletBase) {
        loader.bind(base)
    }

    fun setLoadingDelay(delay: Long) {
        loadingDelay = delay
    }

    fun setLoadingView(view: View) {
        loadingView = addOverlay(view)
    }

    fun setErrorView(view: View) {
        errorView = addOverlay(view)
    }

    /**
     * Overlays start hidden and go on top of the views already present.
     */
    private fun addOverlay(view: View) = view.also {
        it.visibility = GONE
        addView(it)
    }

    /**
     * Replaces the page shown before, if any.
     */
    fun loadUri(uri: Uri, providerFactory: ContextProviderFactory, lifeCycle: IBulletLoadLifeCycle) {
        // The previous instance is unmounted before its views are removed.
        kitInstance?.unmount()
        kitViews.forEach(::removeView)
        kitViews.clear()
        // The caller's factory then finds this view's instances after its own; merging the same
        // factory again adds nothing.
        providerFactory.merge(this.providerFactory)
        errorView?.visibility = GONE
        // Cancels the timer of an earlier load. With a delay of 500, loading shows only if neither
        // success nor failure arrives within 500 ms.
        removeCallbacks(showLoading)
        postDelayed(showLoading, loadingDelay)
        // The instance is recorded before processing starts, so a new load made in the meantime
        // still unmounts it.
        loader.loadUri(uri, providerFactory, { kitInstance = it }, { instance ->
            (listOfNotNull(instance.paramsBundle) + instance.extraParamsBundleList).forEach { lifeCycle.onLoadParamsSuccess(instance, uri, it) }
        }, { instance, components, isNewInstance ->
            components.forEachIndexed { index, component ->
                kitViews.add(component.view)
                // The index keeps the components in order and below the overlays added earlier.
                addView(component.view, index, component.lp)
            }
            // Only the first component's load result ends the loading state.
            @Suppress("UNCHECKED_CAST")
            (components.firstOrNull() as ViewComponent<View>?)?.registerDelegate(object : ViewComponentDelegate<View> {
                override fun onLoadUriStart(viewComponent: ViewComponent<View>, uri: Uri) {}

                override fun onLoadUriSuccess(viewComponent: ViewComponent<View>, kitUri: Uri) {
                    removeCallbacks(showLoading)
                    loadingView?.visibility = GONE
                    lifeCycle.onLoadUriSuccess(viewComponent.view, uri, instance)
                }

                // kitUri is ignored; lifeCycle always gets the uri that was passed to loadUri.
                override fun onLoadUriFail(viewComponent: ViewComponent<View>, kitUri: Uri, e: Throwable) = fail(uri, e, lifeCycle)
            })
            // The views are in place before the page renders, because ViewComponentLoader mounts
            // the instance only after resolve returns.
            showDebugTag(instance)
            lifeCycle.onLoadKitInstanceSuccess(components, uri, instance, isNewInstance)
        }, { fail(uri, it, lifeCycle) })
    }

    /**
     * Failure arrives either from the loader's reject or from the first component; both paths hide
     * loading and show the error view.
     */
    private fun fail(uri: Uri, e: Throwable, lifeCycle: IBulletLoadLifeCycle) {
        removeCallbacks(showLoading)
        loadingView?.visibility = GONE
        errorView?.visibility = VISIBLE
        lifeCycle.onLoadFail(uri, e)
    }

    private fun showDebugTag(instance: IKitInstanceApi) {
        val debug = instance.providerFactory.provideInstance(DebugConfiguration::class.java) ?: return
        // At most one tag per container: a tag from an earlier load stays, with its old text, even
        // when the new kit type differs.
        if (!debug.debuggable || !debug.showDebugTagView || (0 until childCount).any { getChildAt(it) is DebugTagTextView }) return
        addView(DebugTagTextView(context).apply {
            text = debug.debugTagPrefix.orEmpty() + instance.kitType
            tag = (instance as? IKitContainerApi<*>)?.debugViewTag
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
