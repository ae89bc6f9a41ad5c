/*
 * An Int parameter using ParamConverter.intConverter(), defaulting to 0 unless given.
 */
package com.bytedance.ies.bullet.core.params

class IntParam(key: String, defaultValue: Int = 0) : ParamBase<Int>(key, ParamConverter.intConverter(), defaultValue)
