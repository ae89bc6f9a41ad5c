package com.bytedance.ies.bullet.ui.common.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window

/**
 * The container's status bar, over its content: transparent, with dark icons when light.
 */
object StatusBarUtil {
    fun trySetStatusBar(activity: Activity, window: Window, light: Boolean) {
        window.statusBarColor = Color.TRANSPARENT
        // The light status bar flag exists only from API 23 (M); below that the icons stay light.
        val lightFlag = if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
        // Assigning replaces any earlier flags; the layout flags let content draw under the status
        // bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or lightFlag
    }
}
