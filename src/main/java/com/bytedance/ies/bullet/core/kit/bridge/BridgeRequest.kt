package com.bytedance.ies.bullet.core.kit.bridge

import org.json.JSONObject

/**
 * A bridge call as the registry's transformer sees it.
 */
class BridgeRequest(val funcName: String, val params: JSONObject)
