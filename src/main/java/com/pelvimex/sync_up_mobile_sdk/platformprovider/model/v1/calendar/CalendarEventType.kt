package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar

/** Kind of calendar reminder event. */
enum class CalendarEventType {
    REMINDER
}
