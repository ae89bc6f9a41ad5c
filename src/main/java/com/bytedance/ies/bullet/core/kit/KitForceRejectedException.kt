package com.bytedance.ies.bullet.core.kit

import android.net.Uri

/**
 * Thrown when a kit instance force-rejects processing a uri.
 */
class KitForceRejectedException(instance: IKitInstanceApi, uri: Uri, cause: Throwable? = null)
    : Exception("${instance::class.java.simpleName} force rejected when processing: $uri", cause)
