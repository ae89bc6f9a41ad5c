/*
 * Maps a schema string to the Uri the bullet router should open. Bullet-scheme URIs pass through
 * unchanged, niu2021-authority and aweme-scheme strings go to their converters, and anything else
 * yields an empty Uri. isBulletSchema separately tests whether a string targets a niu2021 host or
 * a Lynx page or popup path.
 */
package com.bytedance.ug.sdk.niu.bullet.api.router

import android.net.Uri
import android.text.TextUtils

/**
 * Schema转换器
 */
object NiuBulletSchemaManager {

    const val SCHEME_BULLET = "bullet";

    const val SCHEME_AWEME = "aweme"

    const val AUTHORITY_NIU = "niu2021"

    fun convert(schema: String): Uri {
        val schemaUri = Uri.parse(schema)
        if (SCHEME_BULLET == schemaUri.scheme) {
            return schemaUri
        }
        val schemaConverter = when {
            AUTHORITY_NIU == schemaUri.authority -> NiuSchemaConverter
            SCHEME_AWEME == schemaUri.scheme -> AwemeSchemaConverter
            else -> null
        }
        // An unmatched schema returns Uri.parse("") rather than null, so callers always get a Uri.
        return schemaConverter?.convert(schema) ?: Uri.parse("")
    }


    fun isBulletSchema(schema: String?): Boolean {
        if (TextUtils.isEmpty(schema)) {
            return false
        }
        val schemaUri = Uri.parse(schema)
        // This compares the host, which excludes any port or user info, while convert compares the
        // full authority.
        val authority = schemaUri.host
        val path = schemaUri.pathSegments.firstOrNull()

        // For example, a URI whose first path segment is lynx_popup matches even when its host is
        // not niu2021.
        return AUTHORITY_NIU == authority
                || "lynx_page" == path
                || "lynx_popup" == path
    }
}
