/*
 * Hooks a kit instance calls around launch, uri load and removal. The three notification hooks
 * throw UnimplementedException unless an implementation overrides them.
 */
package com.bytedance.ies.bullet.core.kit

import android.net.Uri
import com.bytedance.ies.bullet.core.common.UnimplementedException

interface IKitInstanceApiLifecycleDelegate {
    fun onInstanceLaunched(instance: IKitInstanceApi) {
        throw UnimplementedException("An operation is not implemented")
    }

    fun onInstanceUrlLoaded(instance: IKitInstanceApi, input: Uri) {
        throw UnimplementedException("An operation is not implemented")
    }

    /**
     * By default this resolves at once with the same uri, so loading goes ahead unaltered.
     */
    fun interceptInstanceUriLoad(instance: IKitInstanceApi, uri: Uri, resolve: (Uri) -> Unit, reject: (Throwable?) -> Unit) {
        resolve(uri)
    }

    fun onInstanceRemoved(instance: IKitInstanceApi, throwable: Throwable?) {
        throw UnimplementedException("An operation is not implemented")
    }
}
