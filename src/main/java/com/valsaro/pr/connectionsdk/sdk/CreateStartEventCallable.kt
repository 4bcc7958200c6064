package com.valsaro.pr.connectionsdk.sdk

import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.AnalyticsEventModelBuilder
import java.util.concurrent.Callable

/** Records the start of a foreground launch of [componentId]. */
class CreateStartEventCallable(private val componentId: String?, private val launchId: String?) :
    Callable<Map<String, Any?>> {
    override fun call(): Map<String, Any?> = AnalyticsEventModelBuilder.Builder("connectionStart")
        .componentId(componentId).put("launchId", launchId).build()
}
