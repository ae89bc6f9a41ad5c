/*
 * Opens niu2021-authority or aweme-scheme strings through SchemaRouter and returns the router's
 * result. A first path segment of lynx_popup picks a popup opener, and any other path picks a page
 * opener. Any other schema returns false without opening anything.
 */
package com.bytedance.ug.sdk.niu.bullet.api.router

import android.content.Context
import android.net.Uri

class NiuBulletSchemaProcessor : SchemaOpener {
    override fun onOpenSchema(ctx: Context, schema: String): Boolean {
        val schemaUri = Uri.parse(schema)
        if ("niu2021" != schemaUri.authority && "aweme" != schemaUri.scheme) {
            return false
        }
        val path = schemaUri.pathSegments.firstOrNull()
        val openTarget = when (path) {
            "lynx_popup" -> LynxPopupOpener(ctx, openFromSchema = false)
            else -> LynxPageOpener(ctx)
        }
        return SchemaRouter.open(openTarget, schema)
    }
}
