/*
 * Wraps one AnalyticsItem so it can be posted as an event bus message.
 */
package com.pelvimex.sync_up_ui_sdk.model.event

import com.pelvimex.sync_up_ui_sdk.model.AnalyticsItem

class AnalyticsEvent(
    val analyticsItem: AnalyticsItem
)
