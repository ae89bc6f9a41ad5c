package com.bytedance.ug.sdk.niu.bullet.api.ui

import android.net.Uri

/**
 * How a container page shows, by its uri: a popup (page_type=popup) fades in and out over the
 * page beneath; a page has a white background and the system's transitions.
 */
class BulletPageConfig(val pageType: PageType) {
    enum class PageType { PAGE, POPUP }

    val enterAnim = if (pageType == PageType.POPUP) android.R.anim.fade_in else 0

    val exitAnim = if (pageType == PageType.POPUP) android.R.anim.fade_out else 0

    val whiteBackground = pageType == PageType.PAGE

    companion object {
        fun parse(uri: String) =
            BulletPageConfig(if (Uri.parse(uri).getQueryParameter("page_type") == "popup") PageType.POPUP else PageType.PAGE)
    }
}
