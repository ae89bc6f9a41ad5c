/*
 * Report switches on top of MonitorSwitch. Adds needInjectBrowser and two flags that stay true
 * unless an implementation overrides them.
 */
package com.bytedance.ies.bullet.core.monitor

interface MonitorConfig : MonitorSwitch {

    fun needInjectBrowser(): Boolean

    fun enableFetchReport(): Boolean

    fun enableJsbReport(): Boolean

    fun enablePerformanceReport(): Boolean

    fun enableBlankScreenMonitor(): Boolean

    fun enableMainFrameError(): Boolean = true

    fun enableLoadLatestPageData(): Boolean = true

    fun enableMonitorSdkReport(): Boolean
}
