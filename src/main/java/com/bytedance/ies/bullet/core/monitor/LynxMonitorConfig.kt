/*
 * Report switches for Lynx monitoring on top of MonitorSwitch; there is no needInjectBrowser.
 */
package com.bytedance.ies.bullet.core.monitor

interface LynxMonitorConfig : MonitorSwitch {

    fun enableFetchReport(): Boolean

    fun enableJsbReport(): Boolean

    fun enablePerformanceReport(): Boolean

    fun enableBlankScreenMonitor(): Boolean

    fun enableMonitorSdkReport(): Boolean
}
