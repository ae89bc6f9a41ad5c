package com.bytedance.ies.bullet.ui.common.kit

import android.net.Uri
import android.view.View

/**
 * Told when a view component starts loading a uri, and how the load ends.
 */
interface ViewComponentDelegate<T : View> {
    fun onLoadUriStart(viewComponent: ViewComponent<T>, uri: Uri)

    /**
     * e carries the error that ended the load of uri.
     */
    fun onLoadUriFail(viewComponent: ViewComponent<T>, uri: Uri, e: Throwable)

    fun onLoadUriSuccess(viewComponent: ViewComponent<T>, uri: Uri)
}
