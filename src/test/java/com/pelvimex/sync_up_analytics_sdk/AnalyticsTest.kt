package com.pelvimex.sync_up_analytics_sdk

import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsTest {
    private val events = mutableListOf<Pair<String, Map<String, String>>>()
    private val analytics = Analytics(object : Reporter {
        override fun trackEvent(eventName: String, properties: Map<String, String>) {
            events += eventName to properties
        }
    })

    @Test
    fun eventsReachTheReporterUnderTheirScopedName() {
        analytics.applicationEnter()
        assertEquals("app-application-enter", events.single().first)
        assertEquals("1", events.single().second["analyticsVersion"])
    }

    @Test
    fun actionPropertiesOverrideExtrasWhichOverrideGlobals() {
        analytics.globals["pageName"] = "global"
        analytics.globals["region"] = "us"
        analytics.showAlert("alert-1", "settings", mapOf("region" to "eu", "analyticsVersion" to "9"))
        val properties = events.single().second
        assertEquals("settings", properties["pageName"])
        assertEquals("eu", properties["region"])
        assertEquals("1", properties["analyticsVersion"])
        assertEquals("global", analytics.globals["pageName"])
    }
}
