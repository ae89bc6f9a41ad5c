package com.bytedance.ies.bullet.core.distribution

import android.net.Uri

/**
 * A resource loaded for a uri, with the source it can be read from.
 */
class ResourceLoadResult(val uri: Uri) {
    var source: BaseResourceSource? = null

    /**
     * Null when the source is unset or is not a stream source, such as a FileResourceSource.
     */
    val streamSource: ResourceSource?
        get() = source as? ResourceSource
}
