package com.bytedance.ies.bullet.core.distribution

import android.net.Uri

/**
 * Where a loaded resource can be read from, and the uri it was loaded as.
 */
abstract class BaseResourceSource(var uri: Uri? = null)
