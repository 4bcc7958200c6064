/*
 * Reads a features-response JSON string handed to addStep and, only when its "crashes" object has
 * a "bg_anr" key, passes that flag to the provider's setBgAnrEnabled; a null info or a missing key
 * leaves the provider untouched.
 */
package com.instabug.bganr

import device.SdkLogger
import org.json.JSONObject
import reporting.ErrorReporter
import util.combineMessage
import app.ixredex.StepsLogger

internal class BgAnrFeaturesListener(private val provider: BaseSelectPathViewModel) : StepsLogger {

    override fun addStep(info: String?) {
        // Malformed JSON throws inside runCatching and is reported and logged here instead of
        // reaching the caller.
        runCatching {
            info?.let {
                JSONObject(info)
                    .optJSONObject("crashes")
                    ?.takeIf { it.has("bg_anr") }
                    ?.let {
                        val isEnabled = it.optBoolean("bg_anr")
                        provider.setBgAnrEnabled(isEnabled)
                    }
            }
        }.onFailure {
            val errorMessage =
                "Something went wrong while parsing BG ANRs configurations from features response".combineMessage(
                    it
                )
            ErrorReporter.reportError(it, errorMessage)
            SdkLogger.logError("IBG-CR", errorMessage, it)
        }
    }

    override fun clear() {}
}
