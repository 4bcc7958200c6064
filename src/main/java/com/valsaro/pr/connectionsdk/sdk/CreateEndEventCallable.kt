package com.valsaro.pr.connectionsdk.sdk

import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.AnalyticsEventModelBuilder
import java.util.concurrent.Callable

/** Records the end of a foreground launch of [componentId]: its status code and how long it lasted. */
class CreateEndEventCallable(
    private val componentId: String?,
    private val statusCode: Int,
    private val launchId: String?,
    private val durationMillis: Long
) : Callable<Map<String, Any?>> {
    override fun call(): Map<String, Any?> = AnalyticsEventModelBuilder.Builder("connectionEnd")
        .componentId(componentId).put("statusCode", statusCode).put("launchId", launchId)
        .put("durationMillis", durationMillis).build()
}
