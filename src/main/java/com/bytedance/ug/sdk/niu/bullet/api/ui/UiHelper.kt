/*
 * Adapts the host's Application.ActivityLifecycleCallbacks to the bullet container's
 * IBulletActivityDelegate, passing each delegate event to the matching callback, and sets a view's
 * bottom margin. Configuration, restore, focus, result and permission events have no matching
 * callback and are dropped.
 */
package com.bytedance.ug.sdk.niu.bullet.api.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bytedance.ies.bullet.ui.common.container.IBulletActivityDelegate

object UiHelper {
    /**
     * The host's lifecycle callbacks as a container activity delegate; the other events are not
     * theirs.
     */
    fun wrapActivityDelegate(callbacks: Application.ActivityLifecycleCallbacks): IBulletActivityDelegate =
        object : IBulletActivityDelegate {
            override fun onCreate(activity: Activity, savedInstanceState: Bundle?) = callbacks.onActivityCreated(activity, savedInstanceState)

            override fun onStart(activity: Activity) = callbacks.onActivityStarted(activity)

            override fun onResume(activity: Activity) = callbacks.onActivityResumed(activity)

            override fun onPause(activity: Activity) = callbacks.onActivityPaused(activity)

            override fun onStop(activity: Activity) = callbacks.onActivityStopped(activity)

            override fun onSaveInstanceState(activity: Activity, outState: Bundle?) {
                // A null outState is not forwarded, so the callbacks only ever receive a real
                // bundle.
                outState?.let { callbacks.onActivitySaveInstanceState(activity, it) }
            }

            override fun onDestroy(activity: Activity) = callbacks.onActivityDestroyed(activity)

            override fun onConfigurationChanged(activity: Activity, newConfig: Configuration?) {}

            override fun onRestoreInstanceState(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {}

            override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}

            override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}
        }

    fun setBottomMargin(view: View, margin: Int) {
        // The view must already have layout params. Their static type is ViewGroup.LayoutParams,
        // so the plain copy constructor runs: width and height carry over, and the other margins
        // start at zero. The new params are plain MarginLayoutParams, whatever type the parent
        // uses.
        view.layoutParams = ViewGroup.MarginLayoutParams(view.layoutParams).apply { bottomMargin = margin }
    }
}
