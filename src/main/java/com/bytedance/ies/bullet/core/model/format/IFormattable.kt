/*
 * Exposes an object's data as a JSONObject for formatting.
 */
package com.bytedance.ies.bullet.core.model.format

import org.json.JSONObject

interface IFormattable {
    fun getFormatData(): JSONObject
}
