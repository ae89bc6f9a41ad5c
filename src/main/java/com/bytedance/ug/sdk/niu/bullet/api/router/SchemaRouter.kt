package com.bytedance.ug.sdk.niu.bullet.api.router

/**
 * Opens a bullet schema with the opener given, as the schema manager converts it; false when it
 * converts to nothing.
 */
object SchemaRouter {
    fun open(target: LynxPageOpener, schema: String): Boolean {
        val uri = NiuBulletSchemaManager.convert(schema)
        // The opener is called only when the converted uri is non-empty.
        return uri.toString().isNotEmpty() && target.open(uri)
    }
}
