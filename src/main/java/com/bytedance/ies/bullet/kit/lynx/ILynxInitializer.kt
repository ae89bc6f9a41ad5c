/*
 * Declares a single setup entry point that receives the Application, loaders, behavior bundle,
 * template provider, dynamic handler, named module classes and a debug flag in one call.
 */
package com.bytedance.ies.bullet.kit.lynx

import android.app.Application
import com.bytedance.ies.bullet.kit.lynx.api.AbsTemplateProviderWrapper
import com.bytedance.ies.bullet.kit.lynx.api.BackgroundImageLoaderWrapper
import com.bytedance.ies.bullet.kit.lynx.api.DynamicHandlerWrapper
import com.bytedance.ies.bullet.kit.lynx.api.NativeLibraryLoaderWrapper
import com.bytedance.ies.bullet.kit.lynx.platform.ILynxBehaviorBundle

interface ILynxInitializer {
    /**
     * Every argument except isDebug is nullable, so an implementation must cope with any of these
     * pieces being absent; modules maps String names to Class objects.
     */
    fun initialize(
        application: Application?,
        libraryLoader: NativeLibraryLoaderWrapper?,
        behaviorBundle: ILynxBehaviorBundle?,
        templateProvider: AbsTemplateProviderWrapper?,
        dynamicHandler: DynamicHandlerWrapper?,
        modules: Map<String, Class<*>>?,
        backgroundImageLoader: BackgroundImageLoaderWrapper?,
        isDebug: Boolean
    )
}
