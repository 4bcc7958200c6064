/*
 * Declares the sink that receives each tracked event's name and properties.
 */
package com.pelvimex.sync_up_analytics_sdk

interface Reporter {

    fun trackEvent(eventName: String, properties: Map<String, String>)
}
