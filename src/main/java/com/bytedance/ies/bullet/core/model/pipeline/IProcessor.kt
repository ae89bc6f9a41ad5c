package com.bytedance.ies.bullet.core.model.pipeline

/**
 * One asynchronous step: the input is handed on through resolve, or the failure through reject.
 */
interface IProcessor<T> {
    /**
     * resolve takes a T, so a step may pass on a changed input.
     */
    fun process(input: T, resolve: (T) -> Unit, reject: (Throwable) -> Unit)
}
