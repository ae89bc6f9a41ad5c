/*
 * Factory for a builder of type T; out lets a subtype's creator stand in.
 */
package com.bytedance.ies.bullet.core.params

interface IBuilderCreator<out T> {

    fun createBuilder(): T
}
