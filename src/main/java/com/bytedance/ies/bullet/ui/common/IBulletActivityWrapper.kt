package com.bytedance.ies.bullet.ui.common

import com.bytedance.ies.bullet.ui.common.container.IBulletActivityDelegate

/**
 * The container activity as kits and hosts see it: registered delegates follow its lifecycle.
 */
interface IBulletActivityWrapper {
    /**
     * Registered delegates receive the activity's lifecycle callbacks after the activity itself.
     */
    fun registerDelegate(delegate: IBulletActivityDelegate)
}
