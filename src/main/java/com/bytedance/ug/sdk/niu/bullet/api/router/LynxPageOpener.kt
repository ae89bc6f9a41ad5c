/*
 * Starts the container activity with the page uri as its intent data.
 */
package com.bytedance.ug.sdk.niu.bullet.api.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.ug.sdk.niu.bullet.api.ui.NiuBulletContainerActivity

/**
 * Opens a page uri in the container activity.
 */
open class LynxPageOpener(private val ctx: Context) {
    open fun open(uri: Uri): Boolean {
        val intent = Intent(ctx, NiuBulletContainerActivity::class.java).setData(uri)
        // A non-activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK or
        // startActivity throws.
        if (ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent)
        // Returns true unconditionally; if startActivity throws, the exception propagates.
        return true
    }
}
