/*
 * Runs parse and build over the params a subclass lists, in list order. parse takes one of three
 * paths. It hands the input to a ParamsStore when lazyLoadParams is on, feeds each param an
 * interceptor's substitute input, or lets each param parse the raw input.
 */
package com.bytedance.ies.bullet.core.params

import com.bytedance.ies.bullet.core.Experiments
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

abstract class ParamsBundle {

    abstract fun getParams(): List<IParam<*>>

    val keys: List<String>
        get() = getParams().map { it.getKey() }

    private var mHasParamsStoreMarked = false

    private fun markParamsStore(store: ParamsStore) {
        // The store is attached only once, so a later lazy parse with another store saves input
        // there while the params keep the first store.
        if (mHasParamsStoreMarked) return
        getParams().forEach { it.paramsStore = store }
        mHasParamsStoreMarked = true
    }

    private val parserInterceptors = linkedMapOf<Class<*>, Function1<*, ParserResult<*>?>>()

    /**
     * build a temp instance from ParamBundle
     */
    fun <R> build(inputType: Class<R>, input: R): R {
        return getParams().fold(input) { temp, it -> it.build(inputType, temp) }
    }

    fun <R> getValue(key: String, default: R? = null): R? {
        // A missing key yields default, but a present param whose value is null yields null, not
        // default.
        val param = getParams().firstOrNull { it.getKey() == key } ?: return default
        return param.value as R?
    }

    /**
     * Parse incoming params
     */
    fun <R> parse(inputType: Class<R>, input: R, context: ContextProviderFactory? = null) {
        if (context?.provideInstance(Experiments::class.java)?.lazyLoadParams == true) {
            context.provideInstance(ParamsStore::class.java)?.run {
                storeParams(inputType, input)
                markParamsStore(this)
                return
            }
        }
        // prefer to use intercepted input
        val interceptedInput = (parserInterceptors[inputType] as? Function1<R, ParserResult<Any?>?>)?.invoke(input)
        interceptedInput?.apply {
            getParams().forEach { it.parse(this.inputType(), this.input()) }
            return
        }

        getParams().forEach {
            it.parse(inputType, input)
        }

    }

    fun <R, S> registerParserInterceptor(inputType: Class<R>, parserInterceptor: (input: R) -> ParserResult<S>?) {
        parserInterceptors[inputType] = parserInterceptor
    }
}
