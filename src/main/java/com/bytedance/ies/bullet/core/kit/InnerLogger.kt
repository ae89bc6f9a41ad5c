package com.bytedance.ies.bullet.core.kit

/**
 * The host's log sink, registered with the core.
 */
interface InnerLogger
