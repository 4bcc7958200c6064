/*
 * Builds an ordered map with the event's enum name under "type", appends the caller's debug pairs,
 * and sends it as one generic analytics event.
 */
package com.valsaro.exceptionhandlersdk.utils

import androidx.annotation.Keep
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics
import java.util.LinkedHashMap

/**
 * Records generic analytics events with a type and debug information.
 */
@Keep
object RecordAnalytic {
    const val KEY_TYPE = "type"

    @JvmStatic
    fun recordDebugMap(key: GenericEvent, debugInfo: Map<String, String>) {
        val customDebugInfo: MutableMap<String, String> = LinkedHashMap()
        customDebugInfo[KEY_TYPE] = key.name
        // putAll runs after the type entry, so a "type" key in debugInfo replaces the enum name,
        // though the entry stays first in insertion order.
        if (debugInfo.isNotEmpty()) customDebugInfo.putAll(debugInfo)
        TmoAnalytics.genericEvent(customDebugInfo)
    }

    enum class GenericEvent {
        SECURE_STORAGE_ERROR, NULL_EXCEPTION_CODE_ERROR
    }
}
