/*
 * Boolean uri param: "1" or "true" in any case reads true, other text false.
 */
package com.bytedance.ies.bullet.core.params

class BooleanParam(key: String, defaultValue: Boolean = false) : ParamBase<Boolean>(key, ParamConverter.booleanConverter(), defaultValue)
