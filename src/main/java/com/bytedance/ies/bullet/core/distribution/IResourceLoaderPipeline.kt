package com.bytedance.ies.bullet.core.distribution

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

/**
 * Pipeline of resource loading
 */
interface IResourceLoaderPipeline {

    /**
     * load resource sync
     */
    fun loadSync(
        resUrl: String,
        factory: ContextProviderFactory? = null
    ): ResourcePipelineInfo?


    /**
     * load resource async
     */
    fun loadAsync(
        resUrl: String,
        factory: ContextProviderFactory? = null,
        useCdnLoader: Boolean = true,
        resolve: (ResourcePipelineInfo) -> Unit,
        reject: (Throwable, Boolean) -> Unit,
    )
}
