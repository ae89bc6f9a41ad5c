/*
 * Uri param whose query text is taken as it is, with no default.
 */
package com.bytedance.ies.bullet.core.params

class StringParam(key: String) : ParamBase<String>(key, ParamConverter.stringConverter())
