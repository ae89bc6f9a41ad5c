package com.bytedance.ug.sdk.niu.bullet.api.router

import com.bytedance.ug.sdk.niu.bullet.api.ui.BulletPageConfig

/**
 * Which pages take their own transitions: the popups.
 */
object PageRouter {
    /**
     * Matches BulletPageConfig, where only popups get the fade animations.
     */
    fun shouldAnimate(pageType: BulletPageConfig.PageType) = pageType == BulletPageConfig.PageType.POPUP
}
