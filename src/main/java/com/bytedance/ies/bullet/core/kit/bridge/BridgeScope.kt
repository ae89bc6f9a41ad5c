package com.bytedance.ies.bullet.core.kit.bridge

/**
 * A named group of bridge methods, called by the scope's name followed by the method's name.
 */
class BridgeScope(val name: String, val bridges: Map<String, IBridgeMethod>)
