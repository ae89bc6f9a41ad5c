package com.bytedance.ies.bullet.ui.common

import android.net.Uri
import android.view.View
import com.bytedance.ies.bullet.core.kit.IKitInstanceApi
import com.bytedance.ies.bullet.core.params.ParamsBundle
import com.bytedance.ies.bullet.ui.common.kit.ViewComponent

/**
 * The steps of a container's load, in their order: each params bundle parsed, the kit's views
 * added, then the page shown or the load failed.
 */
interface IBulletLoadLifeCycle {
    /**
     * Called once per bundle: the instance's own bundle first, then its extra bundles.
     */
    fun onLoadParamsSuccess(instance: IKitInstanceApi, uri: Uri, param: ParamsBundle) {}

    fun onLoadKitInstanceSuccess(viewComponents: List<ViewComponent<out View>>, uri: Uri, instance: IKitInstanceApi, isNewInstance: Boolean) {}

    fun onLoadUriSuccess(view: View, uri: Uri, instance: IKitInstanceApi) {}

    /**
     * Called for a failure at any step, including creating the instance.
     */
    fun onLoadFail(uri: Uri, e: Throwable) {}
}
