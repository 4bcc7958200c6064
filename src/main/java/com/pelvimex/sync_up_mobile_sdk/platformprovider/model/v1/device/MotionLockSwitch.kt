package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

/** Motion lock switch of a tracker. */
enum class MotionLockSwitch {
    ON, OFF
}
