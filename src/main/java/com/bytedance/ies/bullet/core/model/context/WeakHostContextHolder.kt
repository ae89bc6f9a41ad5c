/*
 * Derives a value from a weakly held host, returning null once the host is collected or released.
 */
package com.bytedance.ies.bullet.core.model.context

import java.lang.ref.WeakReference

class WeakHostContextHolder<T, R>(host: T, private val provider: (T) -> R) : IContextProvider<R> {
    private var ref: WeakReference<T>? = WeakReference(host)

    override fun provideInstance(): R? {
        return ref?.get()?.let(provider)
    }

    override fun release() {
        ref?.clear()
        ref = null
    }
}
