/*
 * A keyed parameter parsed from typed input; build returns input of the same type.
 */
package com.bytedance.ies.bullet.core.params

interface IParam<T> {
    var paramsStore: ParamsStore?

    var value: T?

    fun <R> parse(inputType: Class<R>, input: R)

    fun <R> build(inputType: Class<R>, input: R): R

    val isSet: Boolean

    fun getKey(): String
}
