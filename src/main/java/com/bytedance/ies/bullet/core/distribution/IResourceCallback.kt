/*
 * Reports a resolved resource URI and its source, with an overload that also passes a version
 * string.
 */
package com.bytedance.ies.bullet.core.distribution

import android.net.Uri

interface IResourceCallback {

    fun onResourceResult(uri: Uri?, source: String?)

    fun onResourceResult(uri: Uri?, source: String?, version: String)
}
