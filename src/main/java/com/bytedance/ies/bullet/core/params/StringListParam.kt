/*
 * Comma-separated uri param: "a,b" reads as ["a","b"], and lists are joined back with commas.
 */
package com.bytedance.ies.bullet.core.params

class StringListParam(key: String) : ParamBase<List<String>>(key, ParamConverter.stringListConverter())
