package com.bytedance.ies.bullet.core.kit

import com.bytedance.ies.bullet.core.AnyKitApi
import java.util.ServiceLoader

/**
 * Finds an implementation of a kit interface, given by name, among the service providers on the
 * class path.
 */
object KitApiLoader {
    @Suppress("UNCHECKED_CAST")
    fun load(className: String): AnyKitApi? = try {
        ServiceLoader.load(Class.forName(className)).firstOrNull() as AnyKitApi?
    } catch (e: ClassNotFoundException) {
        null
    }
}
