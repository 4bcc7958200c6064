/*
 * Identity mapping for motion lock responses: apply returns the same object it receives, and the
 * object declaration gives one shared instance.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.MotionLockResponse
import io.reactivex.functions.Function

internal object MotionLockMapper : Function<MotionLockResponse, MotionLockResponse> {
    override fun apply(motionLock: MotionLockResponse): MotionLockResponse = motionLock
}
