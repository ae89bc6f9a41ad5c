package com.bytedance.ug.sdk.niu.bullet.api.loader

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.ies.bullet.core.distribution.FileResourceSource
import com.bytedance.ies.bullet.core.distribution.IResourceLoader
import com.bytedance.ies.bullet.core.distribution.ResourceLoadResult
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URL

/**
 * Loads a page template by its url's path: from the local copy, else fetched from the CDN into the
 * local copy first, off the main thread. It answers on the main thread.
 */
class NiuResourceLoader : IResourceLoader {
    override fun shouldLoadResourceByMetaFile(uri: Uri, resolve: (ResourceLoadResult) -> Unit, reject: (Throwable) -> Unit) {
        // A blank path or a missing API host rejects at once, on the caller's thread.
        val loadUri = PathUriResolver.resolve(uri.path) ?: return reject(FileNotFoundException("no template for $uri"))
        // path is non-null here, because resolve returns null for a null path.
        val file = PathUriResolver.localFile(uri.path!!)
        val result = ResourceLoadResult(uri).apply { source = FileResourceSource(file) }
        // Already local: resolve on the caller's thread without any fetch.
        if (loadUri.scheme == "local_file") {
            return resolve(result)
        }
        val main = Handler(Looper.getMainLooper())
        TTExecutors.getNormalExecutor().execute {
            try {
                // Writing to a .part file and renaming it afterwards keeps a half-written download
                // from being taken as the local copy, which resolve detects with isFile.
                val part = File(file.path + ".part")
                URL(loadUri.toString()).openStream().use { input ->
                    file.parentFile?.mkdirs()
                    part.outputStream().use { input.copyTo(it) }
                }
                part.renameTo(file)
                main.post { resolve(result) }
            } catch (e: IOException) {
                main.post { reject(e) }
            }
        }
    }
}
