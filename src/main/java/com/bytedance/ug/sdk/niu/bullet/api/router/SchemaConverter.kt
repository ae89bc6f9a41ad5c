package com.bytedance.ug.sdk.niu.bullet.api.router

import android.net.Uri

/**
 * Converts a bullet schema to its Lynx page uri, lynxview:///CHANNEL/BUNDLE?QUERY: the query of
 * the schema (title, channel, bundle, surl, initial_data), the path naming the template. Without a
 * channel and a bundle the path is empty, and the template is surl's.
 */
abstract class SchemaConverter {
    open fun convert(schema: String): Uri? {
        val uri = Uri.parse(schema)
        val channel = uri.getQueryParameter("channel")
        val bundle = uri.getQueryParameter("bundle")
        // Both are required: channel c and bundle b give /c/b, and if either is missing the path
        // is empty.
        val path = if (channel != null && bundle != null) "/$channel/$bundle" else ""
        // The query and fragment are kept; only the scheme, authority and path change.
        return uri.buildUpon().scheme("lynxview").authority("").path(path).build()
    }
}
