package com.bytedance.ies.bullet.core.monitor

/**
 * Monitor session of one kit instance.
 */
abstract class AbstractKitMonitorSession
