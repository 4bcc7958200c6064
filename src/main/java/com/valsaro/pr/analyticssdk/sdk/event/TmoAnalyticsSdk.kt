package com.valsaro.pr.analyticssdk.sdk.event

import android.content.Context
import com.valsaro.pr.eventcollector.EventCollector

/** Entry of the analytics SDK: keeps the application context and the experience cloud id events carry. */
object TmoAnalyticsSdk {
    var context: Context? = null
        private set
    @JvmStatic
    var experienceCloudId: String? = null

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
        EventCollector.start(context)
    }
}
