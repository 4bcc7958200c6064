/*
 * Holds a tracking request: a duration, a LIVE or NORMAL mode, and an affected profile that
 * defaults to ALL.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

data class TrackingRateRequest(
    val affectedDeviceProfile: AffectedDeviceProfile = AffectedDeviceProfile.ALL,
    val duration: Int,
    val trackingMode: TrackingMode
) {

    enum class TrackingMode {
        LIVE,
        NORMAL
    }

    enum class AffectedDeviceProfile {
        ALL
    }

}
