package com.bytedance.ies.bullet.core.params

import android.net.Uri

/**
 * Turns a param's text in a uri into its value and back. A text that does not convert gives null.
 */
class ParamConverter<T>(val parse: (String) -> T?, val format: (T) -> String = { it.toString() }) {
    companion object {
        fun intConverter() = ParamConverter(String::toIntOrNull)

        fun stringConverter() = ParamConverter<String>({ it })

        /**
         * Never gives null; any text but "1" or "true" is false.
         */
        fun booleanConverter() = ParamConverter({ it == "1" || it.toBoolean() })

        fun uriConverter() = ParamConverter(Uri::parse)

        /**
         * Splitting keeps empty pieces: "a,,b" gives three items, the middle one empty.
         */
        fun stringListConverter() = ParamConverter<List<String>>({ it.split(",") }, { it.joinToString(",") })
    }
}
