package com.bytedance.ies.bullet.core.params

import android.net.Uri
import com.bytedance.ies.bullet.core.kit.IKitInstanceApi

/**
 * Binds an instance's params bundle to it again for a uri; given by the host through the provider
 * factory.
 */
interface ParamsBinder {
    fun bind(instance: IKitInstanceApi, uri: Uri, paramsBundle: ParamsBundle)
}
