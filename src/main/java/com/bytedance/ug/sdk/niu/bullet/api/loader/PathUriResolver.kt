package com.bytedance.ug.sdk.niu.bullet.api.loader

import android.net.Uri
import com.bytedance.ug.sdk.niu.base.config.AppConfig
import java.io.File

/**
 * Where a page template is read from, by its path (/channel/bundle): its local copy in the gecko
 * directory (local_file) once there is one, else the campaign's CDN, the API host (http).
 */
object PathUriResolver {
    /**
     * Templates live under filesDir/niu_gecko, so path /c/b gives filesDir/niu_gecko/c/b. An empty
     * path names the directory itself.
     */
    fun localFile(path: String) = File(File(AppConfig.getInstance().context.filesDir, "niu_gecko"), path)

    fun resolve(path: String?): Uri? {
        if (path.isNullOrBlank()) {
            return null
        }
        val file = localFile(path)
        if (file.isFile) {
            // The authority is empty and the path is the absolute file path.
            return Uri.Builder().scheme("local_file").authority("").path(file.path).build()
        }
        val host = AppConfig.getInstance().apiHost ?: return null
        // Leading slashes are trimmed so the path extends the host's own: a host path /api with
        // /c/b gives /api/c/b.
        return Uri.parse(host).buildUpon().appendEncodedPath(path.trimStart('/')).build()
    }
}
