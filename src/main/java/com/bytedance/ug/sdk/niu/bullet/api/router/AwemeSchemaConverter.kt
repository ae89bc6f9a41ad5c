package com.bytedance.ug.sdk.niu.bullet.api.router

/**
 * aweme://...?..., the host app's own scheme: its query names the page.
 */
object AwemeSchemaConverter : SchemaConverter()
