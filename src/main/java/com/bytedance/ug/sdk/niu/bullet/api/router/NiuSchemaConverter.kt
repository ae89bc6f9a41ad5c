package com.bytedance.ug.sdk.niu.bullet.api.router

import android.net.Uri

/**
 * sslocal://niu2021/lynx_page?... or lynx_popup?...; any other niu2021 path names no page.
 */
object NiuSchemaConverter : SchemaConverter() {
    override fun convert(schema: String): Uri? {
        // The path's first segment picks the page, so a schema without a path gives null.
        val page = Uri.parse(schema).pathSegments.firstOrNull()
        return if (page == "lynx_page" || page == "lynx_popup") super.convert(schema) else null
    }
}
