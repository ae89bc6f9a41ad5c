/*
 * Contract for a registry that dispatches a JSON call to a bridge method looked up by function
 * name or by scope names, plus a Throwable reject function.
 */
package com.bytedance.ies.bullet.core.kit.bridge

import com.bytedance.ies.bullet.core.model.IReleasable
import com.bytedance.ies.bullet.core.model.pipeline.IProcessor
import org.json.JSONObject

interface IBridgeRegistry : IReleasable {

    fun handle(scopeNames: List<String>, params: JSONObject, callback: IBridgeMethod.ICallback, reject: (Throwable) -> Unit)

    fun handle(funcName: String, params: JSONObject, callback: IBridgeMethod.ICallback, reject: (Throwable) -> Unit)

    /**
     * The flag decides which side's method is kept on a conflict.
     */
    fun merge(otherRegistry: IBridgeRegistry, useOthersOnConflict: Boolean)

    fun iterateWithFuncName(handler: (String, IBridgeMethod) -> Unit)

    fun iterate(handler: (List<BridgeScope>, IBridgeMethod) -> Unit)

    var transformer: IProcessor<BridgeRequest>?

    val bridges: Map<String, IBridgeMethod>

    val scopes: Map<String, BridgeScope>
}
