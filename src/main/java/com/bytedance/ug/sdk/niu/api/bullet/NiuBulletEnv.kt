package com.bytedance.ug.sdk.niu.api.bullet

/**
 * Holds the host's bullet depend and the SDK's own depend for bullet pages.
 */
object NiuBulletEnv {
    /**
     * Null until setDepend is called, so readers must handle null.
     */
    private var depend: INiuBulletDepend? = null

    var sdkDepend: INiuSDKDepend? = null

    fun setDepend(depend: INiuBulletDepend?) {
        this.depend = depend
    }

    fun getDepend(): INiuBulletDepend? = depend
}
