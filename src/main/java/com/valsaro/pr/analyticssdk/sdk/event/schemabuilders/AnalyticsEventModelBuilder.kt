package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders

import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent
import com.valsaro.pr.eventcollector.EventCollector

/**
 * An analytics event of the identity SDK: its type and attributes, built by [TmoAnalytics].
 */
class AnalyticsEventModelBuilder private constructor() {

    class Builder(val eventType: String) {
        val attributes = LinkedHashMap<String, Any?>()

        fun put(key: String, value: Any?): Builder = apply { attributes[key] = value }

        fun componentId(value: String?) = put("componentId", value)
        fun action(value: String?) = put("action", value)
        fun alertMessage(value: String?) = put("alertMessage", value)
        fun setAlertTitle(value: String?) = put("alertTitle", value)
        fun setPageId(value: String?) = put("pageId", value)
        fun cardId(value: String?) = put("cardId", value)
        fun cardRenderUuid(value: String?) = put("cardRenderUuid", value)
        fun variantId(value: String?) = put("variantId", value)
        fun iconId(value: String?) = put("iconId", value)
        fun controlName(value: String?) = put("controlName", value)
        fun notificationBody(value: String?) = put("notificationBody", value)
        fun notificationDestination(value: String?) = put("notificationDestination", value)
        fun pageDestination(value: String?) = put("pageDestination", value)
        fun urlDestination(value: String?) = put("urlDestination", value)
        fun setLoginFailReason(value: String?) = put("loginFailReason", value)

        /** Finishes the event, writes it to the SDK log and hands it to the event collector; returns its attributes. */
        fun build(): Map<String, Any?> {
            val event = LinkedHashMap<String, Any?>()
            event["eventType"] = eventType
            event.putAll(attributes)
            AsdkLog.d("analytics event: %s", event)
            EventCollector.addEvent(ClientSideEvent(eventType, System.currentTimeMillis(), event))
            return event
        }
    }
}
