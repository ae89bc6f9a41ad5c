/*
 * Stand-in for the x-element library's resource loading (com.bytedance.ies.xelement.api): a loader
 * hands back a local file for a url, XResourceLoader being the library's own.
 */
package com.bytedance.ies.xelement.api

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileNotFoundException
import java.net.URL
import kotlin.concurrent.thread

interface IXResourceLoader<T> {
    fun loadResource(url: String, resolve: (T) -> Unit, reject: (Throwable, T) -> Unit)
}

class XResourceLoadInfo {
    var resourcePath: String? = null
}

/**
 * A file path or file: url is its own local file; an http(s) url is fetched into the cache
 * directory off the main thread, and answered on it.
 */
class XResourceLoader(private val context: Context) : IXResourceLoader<XResourceLoadInfo> {
    override fun loadResource(url: String, resolve: (XResourceLoadInfo) -> Unit, reject: (Throwable, XResourceLoadInfo) -> Unit) {
        val info = XResourceLoadInfo()
        val uri = Uri.parse(url)
        if (uri.scheme != "http" && uri.scheme != "https") {
            val file = File(uri.path.orEmpty())
            return if (file.isFile) resolve(info.apply { resourcePath = file.path }) else reject(FileNotFoundException(url), info)
        }
        thread(isDaemon = true) {
            val result = runCatching {
                File(context.cacheDir, "xelement/${url.hashCode()}").apply {
                    parentFile?.mkdirs()
                    URL(url).openStream().use { input -> outputStream().use { input.copyTo(it) } }
                }
            }
            Handler(Looper.getMainLooper()).post {
                result.fold({ resolve(info.apply { resourcePath = it.path }) }, { reject(it, info) })
            }
        }
    }
}
