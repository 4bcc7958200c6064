/*
 * Supported app languages, looked up by numeric id, which here equals each constant's position in
 * values(), or by language code.
 */
package com.valsaro.commonssdk.utils

enum class AppLocale(val id: Int, languageName: String, val value: String) {

    ENGLISH(0, "English", "en"),
    SPANISH(1, "Spanish", "es");

    companion object {
        @JvmStatic
        fun getName(id: Int): String {
            // Indexes values() by id, so an id outside 0..1 throws ArrayIndexOutOfBoundsException.
            return values()[id].name
        }

        @JvmStatic
        fun getValue(id: Int): String {
            return values()[id].value
        }

        /** The accept-language header value for a language id: its language code. */
        @JvmStatic
        fun getAcceptLanguage(id: Int): String = getValue(id)

        @JvmStatic
        fun getLanguage(id: Int): AppLocale {
            return values()[id]
        }

        @JvmStatic
        fun getCodeForValue(value: String): Int {
            // Any code other than English's falls back to Spanish, e.g. fr returns 1.
            return when (value) {
                ENGLISH.value -> ENGLISH.id
                else -> SPANISH.id
            }
        }
    }
}
