package com.bytedance.ies.bullet.core.kit

/**
 * Logger of one kit instance.
 */
interface KitLogger
