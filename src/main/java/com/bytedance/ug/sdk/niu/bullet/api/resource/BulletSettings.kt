package com.bytedance.ug.sdk.niu.bullet.api.resource

import com.bytedance.ug.sdk.niu.base.settings.NiuServerStorage
import com.google.gson.JsonObject

/**
 * The server's settings for bullet pages: the perf switches.
 */
class BulletSettings {
    /**
     * Read anew on every call, so it follows the latest stored settings.
     */
    fun readSettings(): JsonObject? = NiuServerStorage.getPerfSwitchModel()

    companion object {
        val instance = BulletSettings()
    }
}
