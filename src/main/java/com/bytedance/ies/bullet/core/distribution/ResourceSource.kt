/*
 * A resource read from an already open stream, with an optional uri.
 */
package com.bytedance.ies.bullet.core.distribution

import android.net.Uri
import java.io.InputStream

class ResourceSource(val stream: InputStream, uri: Uri? = null) : BaseResourceSource(uri)
