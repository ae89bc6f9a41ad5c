/*
 * Supplies a bridge scope; package factories return lists of these providers.
 */
package com.bytedance.ies.bullet.core.kit.bridge

interface BridgeScopeProvider {
    fun provideScope(): BridgeScope
}
