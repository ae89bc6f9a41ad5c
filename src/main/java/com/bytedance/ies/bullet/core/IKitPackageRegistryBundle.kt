package com.bytedance.ies.bullet.core

/**
 * The package registries of one kit instance: the default package, then the named ones.
 */
interface IKitPackageRegistryBundle {
    /**
     * Later entries override earlier ones where names clash, for example bridge methods.
     */
    val registries: List<PackageRegistry>
}
