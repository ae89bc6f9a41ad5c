package com.bytedance.ies.bullet.core.params

import android.net.Uri

/**
 * A param read from and written to a uri's query under its key. Unset, it reads as defaultValue;
 * with a params store attached, it is parsed from the stored uri when first read.
 */
open class ParamBase<T>(private val key: String, private val converter: ParamConverter<T>, private val defaultValue: T? = null) : IParam<T> {
    override var paramsStore: ParamsStore? = null

    private var hasValue = false
    private var current: T? = null

    override val isSet: Boolean
        get() = hasValue

    override var value: T?
        get() {
            // An absent key or a text that does not convert leaves hasValue false, so the stored
            // uri is parsed again on every read.
            if (!hasValue) paramsStore?.getParams(Uri::class.java)?.let { parse(Uri::class.java, it) }
            return if (hasValue) current else defaultValue
        }
        set(value) {
            // Setting null counts as set: reads then give null, not defaultValue, and build writes
            // nothing.
            current = value
            hasValue = true
        }

    override fun <R> parse(inputType: Class<R>, input: R) {
        (input as? Uri)?.getQueryParameter(key)?.let(converter.parse)?.let { value = it }
    }

    override fun <R> build(inputType: Class<R>, input: R): R {
        val v = current
        if (hasValue && v != null && input is Uri.Builder) input.appendQueryParameter(key, converter.format(v))
        return input
    }

    override fun getKey() = key
}
