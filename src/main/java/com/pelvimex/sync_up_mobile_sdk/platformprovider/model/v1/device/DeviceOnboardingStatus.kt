package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

/** Whether a device has finished onboarding to a thing. */
enum class DeviceOnboardingStatus {
    ONBOARDING, ONBOARDED
}
