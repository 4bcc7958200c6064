package com.pelvimex.sync_up_mobile_sdk.platformprovider.model

/** Measurement units of a locale. */
enum class UnitPreference {
    US, METRIC
}
