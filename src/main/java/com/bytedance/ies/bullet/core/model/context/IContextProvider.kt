/*
 * Releasable supplier of an instance that may be null.
 */
package com.bytedance.ies.bullet.core.model.context

import com.bytedance.ies.bullet.core.model.IReleasable

interface IContextProvider<T> : IReleasable {
    fun provideInstance() : T?
}
