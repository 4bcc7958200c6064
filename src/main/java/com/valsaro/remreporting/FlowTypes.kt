package com.valsaro.remreporting

/**
 * The flows a REM report names; flowType is the value RemService matches to decide whether a report
 * is shared.
 */
enum class FlowTypes(val flowType: String) {
    DAT_TOKEN_FLOW("dat_token"),
    NETWORK_AUTH_FLOW("network_auth")
}
