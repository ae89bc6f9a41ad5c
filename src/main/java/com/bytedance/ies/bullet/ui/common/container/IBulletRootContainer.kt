package com.bytedance.ies.bullet.ui.common.container

/**
 * The root that a package gives the pages loaded with it.
 */
interface IBulletRootContainer
