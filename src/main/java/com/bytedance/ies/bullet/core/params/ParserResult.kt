package com.bytedance.ies.bullet.core.params

/**
 * The input a parser interceptor hands to the params in place of the original one.
 */
class ParserResult<T>(private val inputType: Class<T>, private val input: T) {
    /**
     * The params parse input as this type, in place of the original.
     */
    fun inputType(): Class<T> = inputType

    fun input(): T = input
}
