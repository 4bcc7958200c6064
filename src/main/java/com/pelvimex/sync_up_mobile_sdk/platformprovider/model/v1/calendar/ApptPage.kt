/*
 * Carries paging counts for an appointment list, and every count defaults to zero.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar

data class ApptPage(
    val totalItems: Int = 0,
    val lastPage: Int = 0,
    val pageSize: Int = 0,
    val from: Int = 0,
    val to: Int = 0,
    val currentPage: Int = 0
)
