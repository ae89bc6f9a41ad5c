/*
 * Pairs a view with its layout params and passes uri-load start, failure and success events to
 * each delegate registered with it.
 */
package com.bytedance.ies.bullet.ui.common.kit

import android.net.Uri
import android.view.View
import android.view.ViewGroup

import com.bytedance.ies.bullet.core.common.BulletException

class ViewComponent<T : View>(
    val view: T,
    val lp: ViewGroup.LayoutParams? = IKitContainerApi.matchParentLayoutParams,
) {
    /**
     * Because this is a set, registering the same delegate twice keeps only one entry.
     */
    private val localDelegates = mutableSetOf<ViewComponentDelegate<T>>()

    fun registerDelegate(delegate: ViewComponentDelegate<T>) {
        localDelegates.add(delegate)
    }

    fun unregisterDelegate(delegate: ViewComponentDelegate<T>) {
        localDelegates.remove(delegate)
    }

    /**
     * Returns a copy, so a delegate can register or unregister during dispatch without disturbing
     * the loop in progress.
     */
    fun getDelegates(): List<ViewComponentDelegate<T>> {
        return localDelegates.toList()
    }

    fun onLoadUriStart(uri: Uri) {
        getDelegates().forEach {
            // A BulletException from one delegate is swallowed so the remaining delegates still
            // get the event, while any other exception propagates and ends the loop.
            try {
                it.onLoadUriStart(this, uri)
            } catch (ignored: BulletException) {
            }
        }
    }

    fun onLoadUriFail(uri: Uri, e: Throwable) {
        getDelegates().forEach {
            try {
                it.onLoadUriFail(this, uri, e)
            } catch (ignored: BulletException) {
            }
        }
    }

    fun onLoadUriSuccess(uri: Uri) {
        getDelegates().forEach {
            try {
                it.onLoadUriSuccess(this, uri)
            } catch (ignored: BulletException) {
            }
        }
    }
}
