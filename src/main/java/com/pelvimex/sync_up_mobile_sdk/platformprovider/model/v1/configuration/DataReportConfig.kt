/*
 * Combines report triggers with report and BLE scan intervals in seconds.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.configuration

data class DataReportConfig(
    val reportTriggers: ReportTriggers,
    val reportIntervalMinimumSeconds: Int = 0,
    val bleScanIntervalSeconds: Int = 0
)
