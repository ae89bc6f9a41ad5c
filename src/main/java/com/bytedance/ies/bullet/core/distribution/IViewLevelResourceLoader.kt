/*
 * Gives view-level loaders a default stream-loading chain. The meta sync method wraps the
 * deprecated stream result in a ResourceLoadResult. The async method runs it and passes the source
 * URI and result to resolve, or any throwable to reject.
 */
package com.bytedance.ies.bullet.core.distribution

import android.net.Uri

/**
 * ViewLevel resource loader interface
 */
interface IViewLevelResourceLoader {

    @Deprecated("prefer to override shouldLoadResourceByMetaStreamSync")
    fun shouldLoadResourceByStreamSync(
        uri: Uri,
    ): ResourceStreamResult {
        // Unless this is overridden, both meta methods below fail, and the async one ends in
        // reject.
        throw NotImplementedError("shouldLoadResourceByStreamSync is not implemented")
    }

    fun shouldLoadResourceByMetaStreamSync(
        uri: Uri
    ): ResourceLoadResult {
        val result = ResourceLoadResult(uri)
        val streamResult = shouldLoadResourceByStreamSync(uri)
        result.source = ResourceSource(streamResult.stream, uri = streamResult.uri)
        return result
    }

    fun shouldLoadResourceByMetaStream(
        uri: Uri,
        resolve: (Uri, ResourceLoadResult) -> Unit,
        reject: (Throwable) -> Unit
    ) {
        try {
            val result = shouldLoadResourceByMetaStreamSync(uri)
            // A null stream source or URI throws here and is routed to reject.
            resolve(result.streamSource!!.uri!!, result)
        } catch (e: Throwable) {
            reject(e)
        }
    }
}
