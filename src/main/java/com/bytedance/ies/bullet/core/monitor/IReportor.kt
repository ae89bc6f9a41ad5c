package com.bytedance.ies.bullet.core.monitor

import org.json.JSONObject

/**
 * The host's monitor: kit instances send their custom events here.
 */
interface IReportor {
    /**
     * category, metrics and extra may be null when an event has none.
     */
    fun reportCustomEvent(serviceName: String, triggerFrom: String, category: JSONObject?, metrics: JSONObject?, extra: JSONObject?)
}
