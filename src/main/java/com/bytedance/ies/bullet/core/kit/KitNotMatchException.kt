package com.bytedance.ies.bullet.core.kit

import android.net.Uri

/**
 * Thrown when a kit won't match a uri.
 */
class KitNotMatchException(kitApi: IKitApi<*, *, *, *>, uri: Uri, cause: Throwable? = null)
    : Exception("${kitApi::class.java.simpleName} won't match uri: $uri", cause)
