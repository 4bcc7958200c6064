/*
 * Carries paging counters: current and last page, page size, item range and total item count.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content

data class Page(
    val currentPage: Int,
    val pageSize: Int,
    val from: Int,
    val to: Int,
    val totalItems: Int,
    val lastPage: Int
)
