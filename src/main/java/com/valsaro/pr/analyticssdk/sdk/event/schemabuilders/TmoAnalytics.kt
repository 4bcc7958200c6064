package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders

import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.AnalyticsEventModelBuilder.Builder
import java.util.UUID

/**
 * Starts the identity SDK's analytics events (page views, clicks, alerts, login attempts and
 * outcomes, app lifecycle); each returns a [Builder] that the caller completes and builds.
 */
object TmoAnalytics {

    @JvmStatic
    fun pageViewStart(pageType: String?, pageId: String?) = Builder("pageViewStart").put("pageType", pageType).setPageId(pageId)

    @JvmStatic
    fun pageViewStop(pageType: String?, pageId: String?) = Builder("pageViewStop").put("pageType", pageType).setPageId(pageId)

    @JvmStatic
    fun pageViewAdobe(pageType: String?, pageId: String?) = Builder("pageViewAdobe").put("pageType", pageType).setPageId(pageId)

    @JvmStatic
    fun pageFetchStart(pageId: String?, pageType: String?) = Builder("pageFetchStart").setPageId(pageId).put("pageType", pageType)

    @JvmStatic
    fun pageFetchStop(pageId: String?, httpStatus: Int, status: String?) =
        Builder("pageFetchStop").setPageId(pageId).put("httpStatus", httpStatus).put("status", status)

    @JvmStatic
    fun userLoginAttempt(name: String?, eventSubType: String?) = Builder("userLoginAttempt").put("name", name).put("eventSubType", eventSubType)

    @JvmStatic
    fun userLoginOutcome(name: String?, eventSubType: String?, success: Boolean, elapsedMillis: Long) =
        Builder("userLoginOutcome").put("name", name).put("eventSubType", eventSubType).put("success", success)
            .put("elapsedMillis", elapsedMillis)

    @JvmStatic
    fun buttonClickEvent(buttonName: String?, location: String?, pageId: String?) =
        Builder("buttonClick").controlName(buttonName).put("location", location).setPageId(pageId)

    @JvmStatic
    fun iconClickEvent(iconName: String?, location: String?, pageId: String?) =
        Builder("iconClick").controlName(iconName).put("location", location).setPageId(pageId)

    @JvmStatic
    fun cardClickEvent(location: String?, pageId: String?) = Builder("cardClick").put("location", location).setPageId(pageId)

    @JvmStatic
    fun switchClickEvent(switchType: String?, switchName: String?, location: String?, checked: Boolean, pageId: String?) =
        Builder("switchClick").put("switchType", switchType).controlName(switchName).put("location", location)
            .put("checked", checked).setPageId(pageId)

    @JvmStatic
    fun alertView(alertTitle: String?) = Builder("alertView").setAlertTitle(alertTitle)

    @JvmStatic
    fun alertClickEvent(alertTitle: String?, buttonName: String?, location: String?, pageId: String?) =
        Builder("alertClick").setAlertTitle(alertTitle).controlName(buttonName).put("location", location).setPageId(pageId)

    @JvmStatic
    fun notificationClickEvent(title: String?) = Builder("notificationClick").put("notificationTitle", title)

    @JvmStatic
    fun activityLaunch(activityName: String?) = Builder("activityLaunch").put("activity", activityName)

    @JvmStatic
    fun activityDestroy(activityName: String?) = Builder("activityDestroy").put("activity", activityName)

    @JvmStatic
    fun foregroundStartEvent(sessionId: UUID?, firstLaunch: Boolean) =
        Builder("foregroundStart").put("sessionId", sessionId?.toString()).put("firstLaunch", firstLaunch)

    @JvmStatic
    fun foregroundStopEvent(sessionId: UUID?) = Builder("foregroundStop").put("sessionId", sessionId?.toString())

    /** Records a debug event at once. */
    @JvmStatic
    fun genericEvent(customDebugInfo: Any?): Map<String, Any?> = Builder("generic").put("customDebugInfo", customDebugInfo).build()
}
