package com.bytedance.ies.bullet.core

import android.net.Uri
import com.bytedance.ies.bullet.core.kit.IKitInstanceApi
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

/**
 * Holds the enabled kits, the package registries and the host's shared instances, and makes kit
 * instances from them.
 */
interface IBulletCore {
    /**
     * Takes a raw host bundle (package bundles, global settings) meant for kits that are not loaded
     * yet. No kit is loaded later here, so the core keeps none.
     */
    fun register(bundle: Any?)

    /**
     * Makes an instance of the first kit that matches the uri, with the default package and the
     * named packages. Throws BulletException when no enabled kit matches.
     */
    fun createKitInstance(uri: Uri, packageNames: List<String>, providerFactory: ContextProviderFactory): IKitInstanceApi
}
