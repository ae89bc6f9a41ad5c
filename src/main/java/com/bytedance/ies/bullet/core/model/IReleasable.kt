/*
 * Contract for objects that free their held resources on release.
 */
package com.bytedance.ies.bullet.core.model

interface IReleasable {
    fun release()
}
