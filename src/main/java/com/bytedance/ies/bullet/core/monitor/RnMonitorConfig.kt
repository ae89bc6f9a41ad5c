/*
 * Report switches for RN monitoring on top of MonitorSwitch, with the same five flags as
 * LynxMonitorConfig.
 */
package com.bytedance.ies.bullet.core.monitor

interface RnMonitorConfig : MonitorSwitch {

    fun enableFetchReport(): Boolean

    fun enableJsbReport(): Boolean

    fun enablePerformanceReport(): Boolean

    fun enableBlankScreenMonitor(): Boolean

    fun enableMonitorSdkReport(): Boolean
}
