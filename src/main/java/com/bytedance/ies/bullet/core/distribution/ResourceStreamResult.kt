/*
 * Pairs an input stream with the uri it was loaded for.
 */
package com.bytedance.ies.bullet.core.distribution

import android.net.Uri
import java.io.InputStream

class ResourceStreamResult(val uri: Uri, val stream: InputStream)
