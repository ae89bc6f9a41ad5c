/*
 * A single global-settings provider whose only contribution is an initializer, which registers the
 * x-video element with LynxView when it runs. LynxKitApiDefault asks for this initializer only
 * once, for its first kit instance, and passes it null for most arguments.
 */
package com.belnevio.read.niu

import android.app.Application
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.lynx.ILynxInitializer
import com.bytedance.ies.bullet.kit.lynx.ILynxKitGlobalSettingsProvider
import com.bytedance.ies.bullet.kit.lynx.api.AbsTemplateProviderWrapper
import com.bytedance.ies.bullet.kit.lynx.api.BackgroundImageLoaderWrapper
import com.bytedance.ies.bullet.kit.lynx.api.DynamicHandlerWrapper
import com.bytedance.ies.bullet.kit.lynx.api.NativeLibraryLoaderWrapper
import com.bytedance.ies.bullet.kit.lynx.platform.ILynxBehaviorBundle
import com.bytedance.ies.xelement.DeclarativeVideoElement
import com.lynx.tasm.LynxView

/**
 * The app's Lynx setup for the niu pages: XVideoView is their video element, <x-video>.
 */
object NiuLynxGlobalSettings : ILynxKitGlobalSettingsProvider {
    /**
     * Each call returns a new initializer object, and the provider factory is never read by it.
     */
    override fun createLynxInitializer(providerFactory: ContextProviderFactory) = object : ILynxInitializer {
        // No argument is read, so the nulls given for the loader, template provider, handler,
        // modules and image loader make no difference here.
        override fun initialize(
            application: Application?,
            libraryLoader: NativeLibraryLoaderWrapper?,
            behaviorBundle: ILynxBehaviorBundle?,
            templateProvider: AbsTemplateProviderWrapper?,
            dynamicHandler: DynamicHandlerWrapper?,
            modules: Map<String, Class<*>>?,
            backgroundImageLoader: BackgroundImageLoaderWrapper?,
            isDebug: Boolean
        ) {
            // The factory lambda makes a new XVideoView for each x-video element, handing it the
            // argument DeclarativeVideoElement supplies.
            LynxView.registerElement("x-video", DeclarativeVideoElement { XVideoView(it) })
        }
    }
}
