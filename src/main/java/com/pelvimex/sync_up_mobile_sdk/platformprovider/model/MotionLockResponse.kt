/*
 * Holds a motion lock flag and alert start and end times, all nullable.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model

import java.util.Date

data class MotionLockResponse (
    val isMotionLockEnabled: Boolean?,
    val alertStartDateTime:Date?,
    val alertEndDateTime: Date?
)
