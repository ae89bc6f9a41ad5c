/*
 * Wraps a Uri and keeps only its scheme, authority and path, dropping query and fragment. The
 * result is used both for getUrl and for the host, path and url entries of getFormatData.
 */
package com.bytedance.ies.bullet.core.monitor

import android.net.Uri
import org.json.JSONException
import org.json.JSONObject

class Identifier(
    val uri: Uri,
    val prefix: String = ""
) : IUnitIdentifier {

    override fun getUrl(): String {
        return Uri.Builder()
            .scheme(uri.scheme)
            .authority(uri.authority)
            .path(uri.path)
            .build().toString()
    }

    @Throws(JSONException::class)
    override fun getFormatData(): JSONObject {
        // For prefix "page" the keys become page_host, page_path and page_url; an empty prefix
        // gives plain host, path and url.
        val formatPrefix = if (prefix.isNullOrEmpty()) "" else "${prefix}_"
        return JSONObject().apply {
            put("${formatPrefix}host", Uri.Builder().scheme(uri.scheme).authority(uri.authority).build())
            put("${formatPrefix}path", uri.path)
            put(
                "${formatPrefix}url",
                Uri.Builder().scheme(uri.scheme).authority(uri.authority).path(uri.path).build()
            )
        }
    }
}
