/*
 * Names two distribution channels, each paired with its string identifier.
 */
package com.valsaro.core.util

enum class DistributionChannel(val channel: String) {
    APPCENTER("APP_CENTER"),
    STORE("STORE")
}
