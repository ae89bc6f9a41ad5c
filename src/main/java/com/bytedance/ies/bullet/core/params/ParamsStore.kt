package com.bytedance.ies.bullet.core.params

/**
 * Raw params input kept for lazy parsing, by input type.
 */
class ParamsStore {
    private val inputs = mutableMapOf<Class<*>, Any?>()

    fun <R> storeParams(inputType: Class<R>, input: R) {
        // One input per type; storing another of the same type replaces it.
        inputs[inputType] = input
    }

    @Suppress("UNCHECKED_CAST")
    fun <R> getParams(inputType: Class<R>): R? = inputs[inputType] as R?
}
