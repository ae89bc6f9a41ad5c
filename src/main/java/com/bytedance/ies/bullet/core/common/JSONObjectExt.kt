/*
 * Adds a JSONObject extension that merges another object's entries into the receiver.
 */
package com.bytedance.ies.bullet.core.common

import org.json.JSONObject

fun JSONObject.wrap(json: JSONObject) {
    // Copies each key of json into the receiver and overwrites any key the receiver already has.
    json.keys().forEach {
        put(it, json.opt(it))
    }
}
