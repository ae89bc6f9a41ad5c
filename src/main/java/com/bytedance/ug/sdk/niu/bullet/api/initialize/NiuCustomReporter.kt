/*
 * Reports a named custom event for a LynxView through the shared LynxViewMonitor instance. The
 * view's template URL and a fixed virtual_aid entry are sent along with the caller's optional
 * category, metric and extra objects.
 */
package com.bytedance.ug.sdk.niu.bullet.api.initialize

import android.support.annotation.Keep
import com.bytedance.android.monitor.lynx.LynxViewMonitor
import com.lynx.tasm.LynxView
import org.json.JSONObject

/**
 * 为 LynxView 上报自定义事件，并附带 virtual_aid
 */
@Keep
object NiuCustomReporter {

    @JvmStatic
    fun reportCustomEvent(
        view: LynxView,
        eventName: String,
        category: JSONObject? = null,
        metric: JSONObject? = null,
        extra: JSONObject? = null,
        canSample: Boolean = true
    ) {
        val impl = LynxViewMonitor.getInstance()
        val templateUrl = view.templateUrl
        // A fresh JSONObject is built on each call, so reports share no state. runCatching
        // swallows a failed put, which leaves the object empty instead of aborting the report.
        val virtualAidMap = JSONObject().also {
            runCatching {
                it.put("virtual_aid", "16666")
            }
        }
        impl.reportCustom(
            view,
            eventName,
            templateUrl,
            category,
            metric,
            extra,
            virtualAidMap,
            canSample
        )
    }

}
