package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

/** How a device was linked to its thing. */
enum class OnboardingMethod {
    QR_CODE, MANUAL
}
