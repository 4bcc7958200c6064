package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm

/**
 * Body of POST syncup/v1/alarms; the reply is the created [Alarm].
 */
data class CreateAlarmRequest(
    val title: String,
    val thingId: String,
    val startDate: String,
    val startTime: String,
    val duration: Int,
    val repeatingSchedule: RepeatingSchedule?,
    val active: Boolean,
    val snooze: Boolean?,
    val status: String
)
