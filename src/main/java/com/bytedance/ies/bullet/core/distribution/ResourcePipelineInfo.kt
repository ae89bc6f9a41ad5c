package com.bytedance.ies.bullet.core.distribution

/**
 * The result of a pipeline load; its content is the host pipeline's own.
 */
open class ResourcePipelineInfo
