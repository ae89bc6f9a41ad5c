package com.bytedance.ug.sdk.niu.bullet.api.utils

import android.app.Activity
import android.os.Build

/**
 * Makes a translucent activity opaque, once it covers what lies beneath.
 */
object TranslucentUtils {
    fun disable(activity: Activity) {
        // From Android 11 the public setTranslucent does this. Earlier versions only have the
        // hidden convertFromTranslucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(false)
            return
        }
        // If the hidden method can't be reached, the activity stays translucent.
        try {
            Activity::class.java.getDeclaredMethod("convertFromTranslucent").apply { isAccessible = true }.invoke(activity)
        } catch (ignored: ReflectiveOperationException) {
        }
    }
}
