package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline

import java.util.Date

/** Fields shared by the timeline kinds. */
abstract class BaseTimeline {
    abstract val id: String
    abstract val userId: String
    abstract val thingId: String
    abstract val contentId: String
    abstract val name: String?
    abstract val startDateTime: Date
    abstract val endDateTime: Date
}
