package com.bytedance.ug.sdk.niu.bullet.api.router

import android.net.Uri
import android.content.Context

/**
 * Opens a page uri as a popup: the container with page_type=popup. openFromSchema says how its
 * caller opens it; nothing reads it.
 */
class LynxPopupOpener(ctx: Context, val openFromSchema: Boolean) : LynxPageOpener(ctx) {
    /**
     * Adds page_type=popup, which BulletPageConfig.parse reads to fade the page in and out.
     */
    override fun open(uri: Uri) = super.open(uri.buildUpon().appendQueryParameter("page_type", "popup").build())
}
