/*
 * A concrete builder that binds T to itself and supplies a new LynxKitParamsBundle.
 */
package com.bytedance.ies.bullet.kit.lynx.api

class BaseLynxKitParamsBuilder : LynxKitParamsBuilder<BaseLynxKitParamsBuilder, LynxKitParamsBundle>() {
    override val paramsBundle = LynxKitParamsBundle()
}
