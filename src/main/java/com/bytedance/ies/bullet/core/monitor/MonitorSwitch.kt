/*
 * Reports whether monitoring is on through a single boolean query.
 */
package com.bytedance.ies.bullet.core.monitor

interface MonitorSwitch {
    fun isEnabled(): Boolean
}
