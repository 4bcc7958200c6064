/*
 * An Event carrying the outcome of an RAS call: an optional callback payload, an HTTP status code
 * that stays -1 until set, and a list of session actions.
 */
package com.valsaro.ras.sdk

import androidx.annotation.Keep
import com.valsaro.commonssdk.Event
import com.valsaro.ras.sdk.models.SprintUserCallBackData
import com.valsaro.remreporting.SessionActionData

@Keep
@Suppress("unused")
open class RasResult : Event() {
    var sprintUserCallBackData: SprintUserCallBackData? = null
    var httpResponseCode: Int = -1

    private var sessionActions: MutableList<SessionActionData>? = mutableListOf()

    /**
     * Appends rather than replaces, so repeated calls accumulate, and the list is recreated if it
     * is null.
     */
    fun addSessionActions(newActions: List<SessionActionData>) {
        if (this.sessionActions == null) {
            sessionActions = mutableListOf()
        }

        sessionActions?.addAll(newActions)
    }

    fun sessionActions(): List<SessionActionData>? = sessionActions
}
