/*
 * Turns a watch's connection and battery state into icon, text and color resources. forWatch sends
 * only NORMAL watches on to forBatteryStatus, which handles unknown, uninstalled, damaged and
 * charging statuses and passes the rest to forBatteryLevel's thresholds. Offline watches get a
 * fixed appearance picked by offline reason.
 */
package com.valsaro.kids.util

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.OfflineReason
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.SensorData

object BatteryAppearanceMapper {

    fun forWatch(kid: KidsWatchDetail): BatteryAppearance {
        return when (kid.getOfflineState()) {
            // A null signalStrength becomes 0, which lands in the below-10 bucket unless the
            // status is charging, unknown, uninstalled or damaged.
            KidsWatchDetail.OfflineState.NORMAL -> forBatteryStatus(
                kid.batteryStatus,
                kid.signalStrength ?: 0
            )
            else -> if (kid.offlineReason == OfflineReason.SYSTEM) {
                BatteryAppearance(
                    R.drawable.ic_battery_empty,
                    R.string.off_caps,
                    R.color.orange
                )
            } else {
                BatteryAppearance(
                    R.drawable.ic_battery_off,
                    R.string.empty_string,
                    R.color.gray2
                )

            }
        }
    }

    fun forBatteryStatus(status: SensorData.BatteryStatus, batteryLevel: Int) = when (status) {
        SensorData.BatteryStatus.unknown,
        SensorData.BatteryStatus.uninstalled,
        SensorData.BatteryStatus.damaged ->
            BatteryAppearance(
                R.drawable.ic_battery_empty,
                R.string.empty_string,
                R.color.gray2
            )
        SensorData.BatteryStatus.charging ->
            BatteryAppearance(
                R.drawable.ic_battery_charging,
                R.string.battery_percentage,
                R.color.darkGreen
            )
        else -> forBatteryLevel(batteryLevel)
    }

    /**
     * Lower bounds are strict and checked top-down, so the first match wins: 76 gives above_75, 75
     * gives above_50, 21 gives above_20, 11 gives above_10, and 10 or less gives below_10; the
     * color turns orange at 20 and below.
     */
    fun forBatteryLevel(batteryLevel: Int) = when {
        batteryLevel > 75 ->
            BatteryAppearance(
                R.drawable.ic_battery_above_75,
                R.string.battery_percentage,
                R.color.darkGray
            )
        batteryLevel > 50 ->
            BatteryAppearance(
                R.drawable.ic_battery_above_50,
                R.string.battery_percentage,
                R.color.darkGray
            )
        batteryLevel > 20 ->
            BatteryAppearance(
                R.drawable.ic_battery_above_20,
                R.string.battery_percentage,
                R.color.darkGray
            )
        batteryLevel > 10 ->
            BatteryAppearance(
                R.drawable.ic_battery_above_10,
                R.string.battery_percentage,
                R.color.orange
            )
        else ->
            BatteryAppearance(
                R.drawable.ic_battery_below_10,
                R.string.battery_percentage,
                R.color.orange
            )
    }
}
