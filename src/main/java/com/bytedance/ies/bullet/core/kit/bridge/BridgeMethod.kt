/*
 * Base for bridge methods: defaults every method to private access with no callback and an empty
 * release.
 */
package com.bytedance.ies.bullet.core.kit.bridge

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

abstract class BridgeMethod constructor(val contextProviderFactory: ContextProviderFactory) : IBridgeMethod {
    override var access: IBridgeMethod.Access = IBridgeMethod.Access.PRIVATE

    override var needCallback: Boolean = false

    override fun release() {
    }
}
