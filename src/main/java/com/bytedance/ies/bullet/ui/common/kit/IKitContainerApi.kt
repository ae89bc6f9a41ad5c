/*
 * Describes a container that builds its views as ViewComponents, reports when they are added, and
 * supplies shared full-size layout params.
 */
package com.bytedance.ies.bullet.ui.common.kit

import android.net.Uri
import android.view.View
import android.view.ViewGroup

interface IKitContainerApi<T : View> : IViewComponentsProvider {

    companion object {
        /**
         * There is one shared instance that fills the parent in both directions, and ViewComponent
         * uses it as the default lp, so every component left on the default holds this same
         * object.
         */
        val matchParentLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    val debugViewTag: String
        get() = "DebugView"

    override fun getViewComponents(): List<ViewComponent<out View>>

    fun initiateViewComponents(provider: (List<ViewComponent<T>>) -> Unit)

    fun onViewComponentAddEnd()

    fun onFirstViewComponentAdded(viewComponent: ViewComponent<T>, uri: Uri)

    fun onViewComponentAdded(viewComponent: ViewComponent<T>)
}
