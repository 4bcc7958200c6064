/*
 * Lists two client platforms, each with an uppercase type string; ANDROID's is used in the app
 * version record.
 */
package com.valsaro.core.util

enum class Platform(val type: String) {
    IOS("IOS"),
    ANDROID("ANDROID")
}
