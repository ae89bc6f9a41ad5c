/*
 * Declares the library's entry point: a built instance makes container views, builds a kit
 * instance's view components for a uri and reports the outcome through callbacks, and exposes the
 * core that makes kit instances. Its nested builder gathers the application, host services,
 * loaders, experiments and raw package or settings bundles before build returns the finished
 * instance.
 */
package com.bytedance.ies.bullet.base

import android.app.Application
import android.content.Context
import android.net.Uri
import android.view.View
import com.bytedance.ies.bullet.core.Experiments
import com.bytedance.ies.bullet.core.IBulletCore
import com.bytedance.ies.bullet.core.common.AppInfo
import com.bytedance.ies.bullet.core.distribution.IResourceLoader
import com.bytedance.ies.bullet.core.distribution.IResourceLoaderPipeline
import com.bytedance.ies.bullet.core.distribution.IViewLevelResourceLoader
import com.bytedance.ies.bullet.core.kit.IKitDynamicFeature
import com.bytedance.ies.bullet.core.kit.IKitInstanceApi
import com.bytedance.ies.bullet.core.kit.InnerLogger
import com.bytedance.ies.bullet.core.loader.IBulletNativeLibraryLoader
import com.bytedance.ies.bullet.core.monitor.IReportor
import com.bytedance.ies.bullet.core.monitor.ISettings
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.ies.bullet.ui.common.kit.ViewComponent

/**
 * The library's entry: containers and view components that load uris through its core.
 */
interface IBulletBase {
    fun createContainer(context: Context): BulletContainerView

    /**
     * The outcome comes through the callbacks, not a return value: resolve receives the kit
     * instance and its view components, and reject receives the failure.
     */
    fun createViewComponents(
        context: Context,
        uri: Uri,
        resolve: (IKitInstanceApi, List<ViewComponent<out View>>, Boolean) -> Unit,
        reject: (Throwable) -> Unit
    )

    /**
     * IBulletCore.createKitInstance on this core is where a uri is matched to a kit and its
     * packages are attached.
     */
    fun provideCore(): IBulletCore

    /**
     * B is the builder's own type, which every setter returns so that calls chain; T is the type
     * that build produces.
     */
    interface IBuilder<B, T> {
        fun setApplication(application: Application): B
        fun setSettings(settings: ISettings): B
        fun setReporter(reporter: IReportor): B
        fun setDebuggable(debuggable: Boolean): B
        fun setShowDebugTagView(showDebugTagView: Boolean): B
        fun setDebugTagPrefix(debugTagPrefix: String): B
        fun setNativeLibraryLoader(nativeLibraryLoader: IBulletNativeLibraryLoader): B
        fun setInnerLogger(innerLogger: InnerLogger): B
        fun setAppInfo(appInfo: AppInfo): B
        fun setExperiments(experiments: Experiments): B
        /**
         * The bundle is typed Any, matching IKitApi.convertToGlobalSettingsProvider, which takes
         * any object and returns null when it gives a kit nothing.
         */
        fun registerGlobalSettingsBundle(globalSettingsBundle: Any): B
        fun setKitDynamicFeature(kitDynamic: IKitDynamicFeature): B
        fun setResourceLoader(resourceLoader: IResourceLoader): B
        fun setViewLevelResourceLoader(resourceLoader: IViewLevelResourceLoader): B
        fun setResourceLoaderPipeline(loaderPipeline: IResourceLoaderPipeline): B
        /**
         * Typed Any like the settings bundle; IKitApi.convertToPackageProviderFactory returns null
         * for a bundle that gives a kit no providers.
         */
        fun registerDefaultPackageBundle(packageBundle: Any): B
        fun registerPackageBundle(name: String, packageBundle: Any): B
        fun enableKitApi(kitClass: Class<*>, dynamic: Boolean): B
        fun build(): T
    }
}
