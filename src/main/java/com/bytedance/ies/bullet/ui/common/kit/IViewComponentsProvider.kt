/*
 * Exposes view components as a list, plus the first one or null.
 */
package com.bytedance.ies.bullet.ui.common.kit

import android.view.View

interface IViewComponentsProvider {
    fun getViewComponents(): List<ViewComponent<out View>>

    fun getFirstViewComponent(): ViewComponent<out View>?
}
