package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware

import com.pelvimex.sync_up_mobile_sdk.utils.DateUtils
import com.pelvimex.sync_up_mobile_sdk.utils.StringUtils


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
        StringUtils.getStringFromByteArray(data.copyOfRange(4, 8).reversedArray()).toLong(16),
        StringUtils.getStringFromByteArray(data.copyOfRange(8, 12).reversedArray()).toLong(16),
        DateUtils.getTimestampFromEpochMilliSecs(
            StringUtils.getStringFromByteArray(data.copyOfRange(0, 4).reversedArray()).toLong(16)
        )
    )
}
