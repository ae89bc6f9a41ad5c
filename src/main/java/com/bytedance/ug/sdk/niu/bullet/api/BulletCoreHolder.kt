package com.bytedance.ug.sdk.niu.bullet.api

import com.belnevio.read.niu.NiuLynxGlobalSettings
import com.bytedance.ies.bullet.base.BulletBase
import com.bytedance.ies.bullet.base.IBulletBase
import com.bytedance.ies.bullet.kit.lynx.ILynxKitApi
import com.bytedance.ug.sdk.niu.api.bullet.NiuBulletEnv
import com.bytedance.ug.sdk.niu.base.config.AppConfig
import com.bytedance.ug.sdk.niu.bullet.api.loader.NiuResourceLoader

/**
 * The SDK's one bullet core for its pages, built on first use: the Lynx kit with the app's elements, the templates
 * loaded by NiuResourceLoader. This is the bullet plugin that AppConfig loads.
 */
class BulletCoreHolder private constructor() {
    /**
     * Volatile, so isLoaded can read it without taking the lock.
     */
    @Volatile
    private var bulletCore: IBulletBase? = null

    val isLoaded: Boolean
        get() = bulletCore != null

    /**
     * Synchronized, so two first callers cannot build two cores; every later call returns the kept
     * one.
     */
    @Synchronized
    fun provideBulletCore(): IBulletBase = bulletCore ?: run {
        // Debug mode and the debug tag view turn on only when the common depend says debuggable.
        // Without a depend, the core builds as release.
        val debuggable = NiuBulletEnv.getDepend()?.provideCommonDepend()?.isDebuggable == true
        BulletBase.Builder()
            .setApplication(AppConfig.getInstance().application)
            .setDebuggable(debuggable)
            .setShowDebugTagView(debuggable)
            .setResourceLoader(NiuResourceLoader())
            .enableKitApi(ILynxKitApi::class.java, true)
            .registerGlobalSettingsBundle(NiuLynxGlobalSettings)
            .build()
            .also { bulletCore = it }
    }

    companion object {
        @JvmStatic
        val instance = BulletCoreHolder()
    }
}
