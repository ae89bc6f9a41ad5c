/*
 * Uri param whose query text is turned into a Uri with Uri.parse.
 */
package com.bytedance.ies.bullet.core.params

import android.net.Uri

class UriParam(key: String) : ParamBase<Uri>(key, ParamConverter.uriConverter())
