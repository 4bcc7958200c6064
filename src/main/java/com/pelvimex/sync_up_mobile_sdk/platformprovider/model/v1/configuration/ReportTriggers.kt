/*
 * Sets which updates (activity, location, battery, temperature) may trigger a report, and the
 * thresholds for them. Every flag is on by default, and only activityChangeThresholdSteps has no
 * default, so callers must supply it.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.configuration

data class ReportTriggers(
    val locationChangeThresholdMeters: Int = 0,
    val activityUpdate: Boolean = true,
    val locationChangeThresholdUpdate: Boolean = true,
    val locationUpdate: Boolean = true,
    val batteryUpdate: Boolean = true,
    val temperatureUpdate: Boolean = true,
    val activityChangeThresholdSteps: Int,
    val batteryChangeThresholdPercentHigh: Int = 5,
    val batteryChangeThresholdPercentLow: Int = 1,
    val batteryLevelThresholdLowToHigh: Int = 50
)
