package com.bytedance.ies.bullet.core.kit

/**
 * checkInstalled(type) returns false by default, so an implementation that does not override it
 * reports every type as not installed.
 */
interface IKitDynamicFeature {
    /**
     * Install all relevant dynamic feature components.
     */
    fun install()

    /**
     * Check installation progress of all relevant dynamic feature components.
     *
     * @return true if all components are installed.
     */
    fun checkInstalled(): Boolean

    /**
     * Check installation progress of dynamic feature components related to a specific type.
     *
     * @return true if components related to specific type are installed.
     */
    fun checkInstalled(type: BulletKitType): Boolean = false
}
