/*
 * Holds the bridge methods of one kit instance and routes calls to them. create fills it from each
 * package registry's bridge factory. handle looks a name up among plain methods first, then in the
 * scope named by the part before the last dot. release calls release on every method and empties
 * both maps.
 */
package com.bytedance.ies.bullet.core.kit.bridge

import com.bytedance.ies.bullet.core.PackageRegistry
import com.bytedance.ies.bullet.core.common.BulletException
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.core.model.pipeline.IProcessor
import org.json.JSONObject

/**
 * Bridge methods by name, and scoped ones by "scope.name". A call passes the transformer, when
 * there is one, before it reaches its method.
 */
class BridgeRegistry : IBridgeRegistry {
    /**
     * Keys are full method names and may contain dots; a plain entry wins over a scoped method
     * with the same full name.
     */
    override val bridges = mutableMapOf<String, IBridgeMethod>()
    override val scopes = mutableMapOf<String, BridgeScope>()
    override var transformer: IProcessor<BridgeRequest>? = null

    /**
     * Scope names are joined with dots: ["a", "b", "c"] becomes "a.b.c", which is looked up as
     * method c in scope "a.b".
     */
    override fun handle(scopeNames: List<String>, params: JSONObject, callback: IBridgeMethod.ICallback, reject: (Throwable) -> Unit) =
        handle(scopeNames.joinToString("."), params, callback, reject)

    override fun handle(funcName: String, params: JSONObject, callback: IBridgeMethod.ICallback, reject: (Throwable) -> Unit) {
        // For example, "ui.toast" is first tried as a plain name, then as method "toast" in scope
        // "ui"; a missing method rejects with a BulletException.
        val call = { request: BridgeRequest ->
            val method = bridges[request.funcName]
                ?: scopes[request.funcName.substringBeforeLast('.', "")]?.bridges?.get(request.funcName.substringAfterLast('.'))
            if (method == null) {
                reject(BulletException("no bridge method named ${request.funcName}"))
            } else {
                // An exception thrown while invoke runs goes to reject instead of up to the
                // caller.
                try {
                    method.invoke(request.params, callback)
                } catch (e: Exception) {
                    reject(e)
                }
            }
        }
        val request = BridgeRequest(funcName, params)
        // With a transformer, call is handed to it as the next step and runs only if the
        // transformer invokes it; otherwise the request goes straight to call.
        transformer?.process(request, call, reject) ?: call(request)
    }

    override fun merge(otherRegistry: IBridgeRegistry, useOthersOnConflict: Boolean) {
        // With useOthersOnConflict false, this registry's entries stay and only keys missing here
        // are added; scopes are replaced whole, not merged method by method.
        bridges.putAll(if (useOthersOnConflict) otherRegistry.bridges else otherRegistry.bridges - bridges.keys)
        scopes.putAll(if (useOthersOnConflict) otherRegistry.scopes else otherRegistry.scopes - scopes.keys)
    }

    /**
     * Scoped methods are reported as "scope.method", the same form handle accepts.
     */
    override fun iterateWithFuncName(handler: (String, IBridgeMethod) -> Unit) {
        bridges.forEach(handler)
        scopes.values.forEach { scope -> scope.bridges.forEach { handler("${scope.name}.${it.key}", it.value) } }
    }

    override fun iterate(handler: (List<BridgeScope>, IBridgeMethod) -> Unit) {
        bridges.values.forEach { handler(emptyList(), it) }
        scopes.values.forEach { scope -> scope.bridges.values.forEach { handler(listOf(scope), it) } }
    }

    /**
     * Methods are released before the maps are cleared; the transformer is kept.
     */
    override fun release() {
        iterate { _, method -> method.release() }
        bridges.clear()
        scopes.clear()
    }

    companion object {
        /**
         * A later package's method, scope or transformer replaces an earlier one of the same name.
         */
        fun create(registries: List<PackageRegistry>, providerFactory: ContextProviderFactory) = BridgeRegistry().apply {
            // Registries are walked in list order, so later packages overwrite by name; a null
            // transformer leaves the earlier one in place.
            registries.forEach { registry ->
                val factory = registry.bridgeProviderFactory
                factory.getBridgeProvider()(providerFactory).forEach { bridges[it.name] = it }
                // Each scope provider makes its scope once per create.
                factory.getScopeProviderProviderFactory()(providerFactory).map { it.provideScope() }.forEach { scopes[it.name] = it }
                factory.getBridgeRegistryTransformerProvider()(providerFactory)?.let { transformer = it }
            }
        }
    }
}
