/*
 * Contract for a named bridge call that takes JSON params and answers through a callback with
 * either data or an error code and message.
 */
package com.bytedance.ies.bullet.core.kit.bridge

import com.bytedance.ies.bullet.core.model.IReleasable
import org.json.JSONObject

interface IBridgeMethod : IReleasable {

    val name: String

    val access: Access

    val needCallback: Boolean

    operator fun invoke(params: JSONObject, callback: ICallback)

    enum class Access {
        PUBLIC, PRIVATE, PROTECT
    }

    interface ICallback {

        fun onComplete(data: JSONObject)

        fun onError(code: Int, message: String, data: JSONObject)

        /**
         * Variant without a data payload.
         */
        fun onError(code: Int, message: String)
    }
}
