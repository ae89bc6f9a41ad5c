/*
 * Identifies a monitored unit by its URL and, through IFormattable, by formatted data.
 */
package com.bytedance.ies.bullet.core.monitor

import com.bytedance.ies.bullet.core.model.format.IFormattable

interface IUnitIdentifier : IFormattable {

    fun getUrl(): String
}
