/*
 * Defines a resource loader whose default methods chain together, so an implementer can override
 * any single layer. The meta variants build a ResourceLoadResult from the deprecated file or
 * stream sync methods. Those sync methods throw NotImplementedError unless overridden. Each async
 * variant runs its sync counterpart inside try/catch and routes the outcome to resolve or reject.
 * Update checks adapt the deprecated URI callback into a ResourceLoadResult that holds a file
 * source.
 */
package com.bytedance.ies.bullet.core.distribution

import android.net.Uri
import java.io.File
import java.io.InputStream

/**
 * resource loader interface
 */
interface IResourceLoader {

    @Deprecated("prefer to override shouldLoadResourceByMetaFileSync")
    fun shouldLoadResourceByFileSync(uri: Uri): File {
        // Because this default throws, every file-based path ends in reject unless this method or
        // one built on it is overridden.
        throw NotImplementedError("shouldLoadResourceByFileSync is not implemented")
    }

    @Deprecated("prefer to override shouldLoadResourceByMetaFile")
    fun shouldLoadResourceByFile(
        uri: Uri,
        resolve: (File) -> Unit,
        reject: (Throwable) -> Unit
    ) {
        // resolve runs inside the try, so an exception thrown by the caller's resolve callback
        // also reaches reject.
        try {
            resolve(shouldLoadResourceByFileSync(uri))
        } catch (e: Throwable) {
            reject(e)
        }
    }

    fun shouldLoadResourceByMetaFileSync(uri: Uri): ResourceLoadResult {
        val result = ResourceLoadResult(uri)
        // Wraps the file from the deprecated sync method, so this throws whenever that method is
        // not overridden.
        result.source = FileResourceSource(shouldLoadResourceByFileSync(uri))
        return result
    }

    fun shouldLoadResourceByMetaFile(
        uri: Uri,
        resolve: (ResourceLoadResult) -> Unit,
        reject: (Throwable) -> Unit
    ) {
        try {
            // Overriding only the meta sync method is enough for this async path to work.
            resolve(shouldLoadResourceByMetaFileSync(uri))
        } catch (e: Throwable) {
            reject(e)
        }
    }

    @Deprecated("prefer to override shouldLoadResourceByMetaStreamSync")
    fun shouldLoadResourceByStreamSync(
        uri: Uri,
    ): ResourceStreamResult {
        throw NotImplementedError("shouldLoadResourceByStreamSync is not implemented")
    }

    @Deprecated("prefer to override shouldLoadResourceByMetaStream")
    fun shouldLoadResourceByStream(
        uri: Uri,
        resolve: (Uri, InputStream) -> Unit,
        reject: (Throwable) -> Unit
    ) {
        try {
            // Any NotImplementedError from the default sync method is caught and forwarded to
            // reject.
            val result = shouldLoadResourceByStreamSync(uri)
            resolve(result.uri, result.stream)
        } catch (e: Throwable) {
            reject(e)
        }
    }

    fun shouldLoadResourceByMetaStreamSync(
        uri: Uri
    ): ResourceLoadResult {
        val result = ResourceLoadResult(uri)
        val streamResult = shouldLoadResourceByStreamSync(uri)
        // Uses the URI reported by the stream result rather than the requested uri.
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
            // If streamSource or its uri is null, the !! operators throw, and that exception goes
            // to reject like any other failure.
            resolve(result.streamSource!!.uri!!, result)
        } catch (e: Throwable) {
            reject(e)
        }
    }

    @Deprecated("prefer to override shouldCheckUpdateByMeta")
    fun shouldCheckUpdate(
        uri: Uri,
        resolve: (Uri) -> Unit,
        reject: (Throwable) -> Unit
    ) {
        // Always rejects by default, so shouldCheckUpdateByMeta also rejects unless one of the two
        // methods is overridden.
        reject(NotImplementedError("shouldCheckUpdate is not implemented"))
    }

    fun shouldCheckUpdateByMeta(
        uri: Uri,
        resolve: (ResourceLoadResult) -> Unit,
        reject: (Throwable) -> Unit
    ) {
        shouldCheckUpdate(uri, {
            val result = ResourceLoadResult(uri)
            // Builds a file from the updated URI's path, using an empty path when it is null, and
            // keeps that URI on the source.
            result.source = FileResourceSource(File(it.path.orEmpty())).also { source ->
                source.uri = it
            }
            resolve(result)
        }, reject)
    }

    fun checkResourceByChannel(channel: String): Boolean {
        // By default, no channel is reported as checkable.
        return false
    }
}
