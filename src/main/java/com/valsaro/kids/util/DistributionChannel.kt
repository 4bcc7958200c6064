/*
 * Lists app distribution channels, each with a fixed string value.
 */
package com.valsaro.kids.util

enum class DistributionChannel(val channel: String) {
    APPCENTER ("APP_CENTER"),
    STORE ("STORE");
}
