package com.bytedance.ies.bullet.ui.common.container

/**
 * Given by the host through the provider factory to see a container's events first.
 */
interface EventInterceptor
