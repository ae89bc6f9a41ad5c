/*
 * Declares the callbacks an activity forwards to a delegate, each taking the activity itself: its
 * lifecycle steps, saving and restoring state, configuration and focus changes, activity and
 * permission results, and the back-press check.
 */
package com.bytedance.ies.bullet.ui.common.container

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import com.bytedance.ies.bullet.core.common.BulletException

interface IBulletActivityDelegate {
    fun onCreate(activity: Activity, savedInstanceState: Bundle?)

    fun onConfigurationChanged(activity: Activity, newConfig: Configuration?)

    fun onRestoreInstanceState(activity: Activity, savedInstanceState: Bundle?)

    fun onStart(activity: Activity)

    fun onSaveInstanceState(activity: Activity, outState: Bundle?)

    fun onResume(activity: Activity)

    /**
     * This is the only method with a body, so an implementation that does not override it throws
     * BulletException here instead of returning a Boolean.
     */
    fun shouldInterceptBackPressedEvent(activity: Activity): Boolean {
        throw BulletException("An operation is not implemented")
    }

    fun onPause(activity: Activity)

    fun onStop(activity: Activity)

    fun onDestroy(activity: Activity)

    fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean)

    fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    )

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )
}
