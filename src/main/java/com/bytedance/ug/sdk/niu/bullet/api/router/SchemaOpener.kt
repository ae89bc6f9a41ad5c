package com.bytedance.ug.sdk.niu.bullet.api.router

import android.content.Context

/**
 * Opens the schemas it knows; false for any other.
 */
interface SchemaOpener {
    /**
     * Returns true only when it opened the schema.
     */
    fun onOpenSchema(ctx: Context, schema: String): Boolean
}
