/*
 * Abstraction for loading a native library given its name.
 */
package com.bytedance.ies.bullet.core.loader

interface IBulletNativeLibraryLoader {
    fun loadLibrary(libName: String)
}
