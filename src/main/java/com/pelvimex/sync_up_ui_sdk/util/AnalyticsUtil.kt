/*
 * Builds an AnalyticsItem from the given fields and posts it, wrapped in an AnalyticsEvent, to the
 * default EventBus. Subscribers to that event type receive it there.
 */
package com.pelvimex.sync_up_ui_sdk.util

import com.pelvimex.sync_up_ui_sdk.model.Action
import com.pelvimex.sync_up_ui_sdk.model.AnalyticsItem
import com.pelvimex.sync_up_ui_sdk.model.Type
import com.pelvimex.sync_up_ui_sdk.model.event.AnalyticsEvent

import org.greenrobot.eventbus.EventBus

object AnalyticsUtil {

    fun postAnalyticsEvents(
        action: Action,
        name: String?,
        id: String?,
        type: Type?,
        pageName: String?
    ) {
        // Each call posts a new event, and null arguments are passed through unchanged.
        EventBus.getDefault().post(
            AnalyticsEvent(
                AnalyticsItem(
                    action = action,
                    name = name,
                    id = id,
                    type = type,
                    pageName = pageName
                )
            )
        )
    }
}
