/*
 * Pairs one page of reminder events with the paging details returned alongside it.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.Page

data class ReminderEventResponse(
    val data: List<ReminderEvent>,
    val page: Page
)
