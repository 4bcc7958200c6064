/*
 * Carries page counters and the from/to range of a location history page.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content

data class LocationHistoryPage(
    val currentPage: Int,
    val totalPages: Int,
    val maxPageSize: Int,
    val from: Int,
    val to: Int
)
