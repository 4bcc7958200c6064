/*
 * Pairs two countries with the dialing prefix text shown for them.
 */
package com.valsaro.core.model

enum class CountryCode (val text: String) {
    USA("+1"),
    MEXICO("+52")
}
