package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware

import com.pelvimex.sync_up_mobile_sdk.utils.DateUtils
import com.pelvimex.sync_up_mobile_sdk.utils.StringUtils

import kotlin.collections.j_2

/**
 * The structure for an activity entry.
 *
 * @property duration The length of an activity entry.
 * @property steps How many steps were taken in an activity entry.
 * @property timestamp The time an activity entry was measured.
 */
data class ActivityEntry(
    val duration: Long = 0L,
    val steps: Long = 0L,
    val timestamp: String = ""
   ) {
    // Bytes 0-3 hold the time, 4-7 the duration and 8-11 the steps, each read as hex.
    constructor(data: ByteArray) : this(
        StringUtils.getStringFromByteArray(j_2.K(data.copyOfRange(4, 8))).toLong(16),
        StringUtils.getStringFromByteArray(j_2.K(data.copyOfRange(8, 12))).toLong(16),
        DateUtils.getTimestampFromEpochMilliSecs(
            StringUtils.getStringFromByteArray(j_2.K(data.copyOfRange(0, 4))).toLong(16)
        )
    )
}
