package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.MotionLockResponse
import wp.h_2

/**
 * An identity mapping: apply returns the same instance it receives.
 */
internal object MotionLockMapper : h_2<MotionLockResponse, MotionLockResponse> {
    override fun apply(motionLock: MotionLockResponse): MotionLockResponse = motionLock
}
